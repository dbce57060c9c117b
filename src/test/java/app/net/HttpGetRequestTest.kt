/*
 * Checks that HttpGetRequest.buildUrl returns the URL unchanged when the parameter map is empty.
 */
package app.net

import org.junit.Assert.assertEquals
import org.junit.Test

class HttpGetRequestTest {
    @Test
    fun anEmptyParameterMapLeavesTheUrlAsItIs() {
        assertEquals("https://example.com/path", HttpGetRequest.buildUrl("https://example.com/path", HashMap<String, String>()))
    }
}
