/*
 * A cancelable confirmation dialog for leaving painting, with a quit button and a cancel button.
 * The companion show method builds the dialog, attaches the show, dismiss and quit callbacks, and
 * passes it to PopupManager instead of showing it directly. initView wires the buttons so that
 * quit runs the callback before closing, while cancel only closes.
 */
package com.draletro.number.paint.free.paint

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseDialog
import com.draletro.number.paint.free.databinding.DialogPaintQuitBinding
import com.draletro.number.paint.free.popup.PopupDismissCallback
import com.draletro.number.paint.free.popup.PopupManager
import com.draletro.number.paint.free.popup.PopupShowCallback
import com.draletro.number.paint.free.viewmodel.BaseViewModel

class PaintQuitDialog(context: Context) : BaseDialog<DialogPaintQuitBinding, BaseViewModel>(context) {
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.dialog_paint_quit

    /**
     * Set by show before the dialog is displayed; stays null when no quit action is given, and
     * then the quit button only closes the dialog.
     */
    var mQuitCallback: (()->Unit)?= null
    companion object{
        fun show(
            context: Context,
            onShow: PopupShowCallback? = null,
            onDismiss: PopupDismissCallback? = null,
            onQuit:(()->Unit)?=null
        ){
            val quitDialog = PaintQuitDialog(context)
            quitDialog.showCallback=onShow
            quitDialog.dismissCallback=onDismiss
            quitDialog.mQuitCallback=onQuit
            PopupManager.show(quitDialog)
        }
    }
    override fun initView() {
        super.initView()
        setCancelable(true)
        binding.quitBtn.setOnClickListener {
            // The callback runs before dismiss, so it fires ahead of any dismiss callback that
            // dismiss triggers.
            mQuitCallback?.invoke()
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

    }
}
