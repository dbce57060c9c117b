package com.green.clean.smartphone.screens.fragments.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.WebPageBinding
import app.ui.listeners.ContactsOrPolicyOkClickListener
import com.green.clean.smartphone.R

/** The privacy policy, from the app's assets, with an OK button that goes back where it came from. */
class PrivacyPolicyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_privacy_policy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = WebPageBinding.bind(view)
        binding.webView.loadUrl("file:///android_asset/privacy_policy.html")
        binding.btnClose.setOnClickListener(ContactsOrPolicyOkClickListener(1, this))
    }
}
