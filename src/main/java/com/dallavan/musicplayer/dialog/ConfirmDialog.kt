/*
 * Confirmation dialog with a caller-chosen message, an OK button that runs a caller-supplied
 * action, a Cancel button, and a native ad for non-premium users. The message and the action live
 * only in fields filled by newInstance and are not stored in the fragment's arguments. An instance
 * the framework recreates loses both.
 */
package com.dallavan.musicplayer.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogDeleteBinding
import com.dallavan.core.AppHelper
import com.dallavan.musicplayer.MyApplication
import com.btbapps.core.bads.AdManager
import kotlin.jvm.JvmStatic

class ConfirmDialog : BaseBindingDialog<DialogDeleteBinding>() {
    private var message = ""
    private var callback: (() -> Unit)? = null

    companion object {

        @JvmStatic
        fun newInstance(msg: String, callback: (() -> Unit)?): ConfirmDialog {
            val dialog= ConfirmDialog()
            dialog.message = msg
            dialog.callback = callback
            return dialog
        }
    }

    override fun setupViews() {
        // Skipped for premium users and when AdManager has no native ad available.
        if(!MyApplication.isPremium()) {
            activity?.let {
                val nativeAd = AdManager.getNativeAd(it)
                if (nativeAd != null) {
                    AppHelper.showNativeAd(nativeAd, binding.adView, false)
                }
            }
        }

        // Set after the ad step, from the value passed to newInstance.
        binding.tvMessage.text = message
        binding.btnOk.setOnClickListener { onConfirmClicked(it) }
        binding.btnCancel.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    private fun onConfirmClicked(view: View){
        // Invoked before dismissing. With a null callback, OK just closes the dialog.
        callback?.invoke()
        dismiss()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDeleteBinding {
        return DialogDeleteBinding.inflate(inflater, container, false)
    }

}
