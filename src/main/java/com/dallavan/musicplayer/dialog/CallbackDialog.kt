/*
 * Yes/no dialog that shows a native ad to non-premium users and runs a caller-supplied action when
 * OK is pressed. The action is held only in a field set by newInstance. A fragment the framework
 * recreates through the no-argument constructor therefore has no action, and OK then only
 * dismisses.
 */
package com.dallavan.musicplayer.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RemoveAudiobookDialogBinding
import com.dallavan.core.AppHelper
import com.dallavan.musicplayer.MyApplication
import com.btbapps.core.bads.AdManager
import kotlin.jvm.JvmStatic

class CallbackDialog : BaseBindingDialog<RemoveAudiobookDialogBinding>() {
    private var callback: (() -> Unit)? = null

    companion object {

        @JvmStatic
        fun newInstance(callback: (() -> Unit)?): CallbackDialog {
            val dialog= CallbackDialog()
            dialog.callback = callback
            return dialog
        }
    }

    override fun setupViews() {
        // The ad appears only when the fragment is attached to an activity and AdManager has an ad
        // ready. Otherwise the ad view stays as inflated.
        if(!MyApplication.isPremium()) {
            activity?.let {
                val nativeAd = AdManager.getNativeAd(it)
                if (nativeAd != null) {
                    AppHelper.showNativeAd(nativeAd, binding.adView, false)
                }
            }
        }

        binding.btnOk.setOnClickListener { onConfirmClicked(it) }
        binding.btnCancel.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View){
        dismiss()
    }

    private fun onConfirmClicked(view: View){
        // The action runs before dismiss, while the fragment is still attached.
        callback?.invoke()
        dismiss()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RemoveAudiobookDialogBinding {
        return RemoveAudiobookDialogBinding.inflate(inflater, container, false)
    }

}
