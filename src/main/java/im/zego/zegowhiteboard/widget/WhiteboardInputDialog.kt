/*
 * Shows a bottom input sheet that edits the text of a TextGraph and reports each edit and the
 * final result through two listener interfaces. showInput must be called first, because it sets
 * the lateinit textGraph that onViewCreated reads and that onDismiss passes back. Each keystroke
 * copies the text into the graph and calls textChangeListener. Closing the sheet clears isShowing
 * and calls inputFinishListener with the newText flag, which is then reset. The isShowing and
 * isAdded checks keep show and dismiss from acting twice.
 */
package im.zego.zegowhiteboard.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.zego.zegowhiteboard.R
import im.zego.zegowhiteboard.graph.TextGraph

class WhiteboardInputDialog : DialogFragment() {

    private val maxLength: Int = 50
    var textChangeListener: OnTextChangedListener? = null
    private var inputFinishListener: OnInputFinishedListener? = null
    lateinit var textGraph: TextGraph
    /**
     * Tells the finish listener whether the graph was just created. It is set by showInput and
     * cleared after each dismissal.
     */
    private var newText: Boolean = false
    /**
     * Set in show and cleared in onDismiss, so dismiss does nothing unless this instance put
     * itself on screen.
     */
    private var isShowing: Boolean = false
    private val viewCache: HashMap<Any,Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getThemeResId())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.run {
            attributes.gravity = getGravity()
            // ADJUST_RESIZE keeps the sheet above the keyboard when it opens.
            // ALWAYS_VISIBLE requests the keyboard on open.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        return inflater.inflate(R.layout.layout_whiteboard_softinput, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.softinput_edittext)!!.run {
            // The text is set before the watcher is added, so filling in the graph's existing text
            // does not call textChangeListener.
            setText(textGraph.getText())
            showKeyboard(this)
            // With saving from the parent off, the parent's state restore does not replace the
            // text taken from the graph.
            setSaveFromParentEnabled(false)
            // The filter caps input at maxLength (50) characters.
            filters = arrayOf<InputFilter>(MaxLengthFilter(this@WhiteboardInputDialog.context, maxLength))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Copying the text into the graph comes before the callback, so the listener
                    // reads the updated text.
                    textGraph.setText(s.toString())
                    textChangeListener?.onTextChanged2(textGraph)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        view.findViewById<TextView>(R.id.wb_input_finish)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@WhiteboardInputDialog.dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.view?.run { hideKeyboard(this) }
        clearViewCache()
    }

    private fun getThemeResId(): Int {
        return R.style.DialogFragmentStyle
    }

    private fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private fun isDialogCancelable(): Boolean {
        return true
    }

    private fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Full width and content height make the sheet span the bottom of the screen.
     */
    private fun getLayoutSize(): Point {
        return Point(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun getDimAmount(): Float {
        return 0.15F
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun showInput(manager: FragmentManager, tag: String?, textGraph: TextGraph, newText: Boolean) {
        this.newText = newText
        this.textGraph = textGraph
        show(manager, tag)
    }

    fun setInputFinishListener(listener: OnInputFinishedListener?) {
        inputFinishListener = listener
    }

    /**
     * The layout size and dim amount are applied here, because the window is ready only once the
     * dialog starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                val size = getLayoutSize()
                setLayout(size.x, size.y)
                setDimAmount(getDimAmount())
            }
        }
    }

    /**
     * dismissAllowingStateLoss avoids the state-loss exception when the host state is already
     * saved. A second call after the sheet closes is ignored.
     */
    override fun dismiss() {
        if (isShowing) {
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.run {
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            setCancelable(isDialogCancelable())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        // The finish listener runs on every close, whether by the finish button, a touch outside
        // or back, since each of these passes through onDismiss.
        inputFinishListener?.onInputFinished(textGraph, newText)
        newText = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment that is already added is not shown again, so repeated calls to showInput
        // while the sheet is open do not add it twice.
        if (isAdded) {
            return
        }
        isShowing = true
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun hideKeyboard(view : View) {
        val im: InputMethodManager = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showKeyboard(view : View) {
        view.requestFocus()
        val im: InputMethodManager = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is requested only when the view is attached. Otherwise the window's
        // ALWAYS_VISIBLE soft input mode is what asks for it.
        if (view.isAttachedToWindow) {
            im.showSoftInput(view, 0)
        }
    }

    interface OnTextChangedListener {
        fun onTextChanged2(textGraph : TextGraph)
    }

    interface OnInputFinishedListener {
        fun onInputFinished(textGraph : TextGraph, newText: Boolean)
    }
}
