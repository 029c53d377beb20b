/*
 * Modal loading spinner with an optional caption that the user cannot dismiss by tapping outside
 * or pressing back; callers close it themselves.
 */
package im.zego.goclass.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.jalvavik.app.fm.R

/**
 * dimBackground goes straight to the window's dim amount.
 */
class LoadingDialog(context: Context, dimBackground: Float) : Dialog(context) {

    private var content: TextView

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.progress)!!
        content = rootView.findViewById<TextView>(R.id.content)!!
        progressBar.visibility = View.VISIBLE
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(rootView)
        val window = window
        window!!.setDimAmount(dimBackground)
    }

    fun updateText(text: String) {
        content.text = text
        // GONE rather than INVISIBLE, so an empty caption takes no space beside the spinner.
        if (text.isEmpty()) {
            content.visibility = View.GONE
        } else {
            content.visibility = View.VISIBLE
        }
    }

    fun updateText(text: Int) {
        content.setText(text)
        // Checks the resolved text rather than the resource id, so a string resource that resolves
        // to empty also hides the caption.
        if (content.text.isNullOrEmpty()) {
            content.visibility = View.GONE
        } else {
            content.visibility = View.VISIBLE
        }
    }
}
