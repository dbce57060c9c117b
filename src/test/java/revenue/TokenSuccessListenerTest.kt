/*
 * Checks that TokenSuccessListener, given the FCM token, posts it to the test server's /fcm path
 * as the JSON body {"token": token}.
 */
package revenue

import ads.ServerTestBase
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class TokenSuccessListenerTest : ServerTestBase() {
    @Test
    fun pushTokenGoesToTheServer() {
        val token = FirebaseMessaging.getInstance().token
        token.addOnSuccessListener(TokenSuccessListener())
        // The post does not arrive at once, so the test waits until the server has recorded a /fcm
        // request before reading its body.
        waitFor { AppServer.requests("/fcm").isNotEmpty() }
        assertEquals("{\"token\":\"${token.result}\"}", AppServer.requests("/fcm")[0].body)
    }
}
