/*
 * Dialog promoting another app. Download opens that app's Play Store page, dismisses the dialog
 * and logs an analytics event. The close button, the outer layout and outside touches all just
 * dismiss. Unlike the binding-based dialogs, it sets up its binding and window itself.
 */
package com.dallavan.musicplayer.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.PromotionalAppDialogBinding
import com.dallavan.core.AppHelper
import com.btbapps.core.utils.AnalyticsUtils

class PromotionalAppDialog : DialogFragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding : PromotionalAppDialogBinding

    private fun onDownloadClicked(view: View){
        // The fixed package name of the promoted app, passed to the store-opening helper.
        AppHelper.openPlayStore(requireContext(), "com.editor.slideshow.videoeditor.videomaker.music")
        dismiss()

        // Logged after dismiss. Only a download tap is recorded, not the other exits.
        AnalyticsUtils.logEvent("on_download_app_clicked")
    }

    private fun onCancelClicked(view: View){
        dismiss()
    }

    private fun onLaterClicked(view: View){
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PromotionalAppDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                // With a full-size window and a transparent background, the inflated layout fills
                // the screen and only its own views are visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        binding.btnDownload.setOnClickListener { onDownloadClicked(it) }
        binding.btnClose.setOnClickListener { onCancelClicked(it) }
        // A tap on layoutOutSite closes the dialog in the same way as the close button, and
        // neither is logged.
        binding.layoutOutSite.setOnClickListener { onLaterClicked(it) }
    }
}
