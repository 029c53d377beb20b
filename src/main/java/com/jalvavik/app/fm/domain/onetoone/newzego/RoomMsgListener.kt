/*
 * Handles room chat messages whose content is a JSON command, doing all UI work on the main
 * thread. "payOpen" builds a PayBean and shows the pay container. It also adds a PayFragment that
 * is paired with a PayPresenter. "payClose" hides the container and any stored fragment. The
 * fragment's payment result is sent back to the room as LivePayBean JSON through
 * sendSmallClassMsg. activity.payFragment is the state shared by the open path, the close path and
 * the result listener. The raw message is logged after the UI work is posted.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.jalvavik.app.fm.R
import com.jalvavik.app.fm.bean.LivePayBean
import com.jalvavik.app.fm.bean.PayBean
import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager
import com.jalvavik.app.fm.domain.pay.PayContract
import com.jalvavik.app.fm.domain.pay.PayFragment
import com.jalvavik.app.fm.domain.pay.PayPresenter
import im.zego.goclass.entity.ChatMsg
import im.zego.goclass.sdk.IZegoMsgListener
import im.zego.goclass.sdk.IZegoSendMsgCallback
import im.zego.goclass.tool.Logger
import org.json.JSONObject

class RoomMsgListener(private val activity: ZegoActivity) : IZegoMsgListener {
    override fun onReceive(chatMsg: ChatMsg) {
        // Window flags, views and the fragment manager are only touched inside this block. The
        // Logger call at the end runs on the caller's thread and may run before this block does.
        activity.runOnUiThread {
            try {
                var channelNo: String? = null
                var productId:Long = 0
                var instructionValue: Long = 0
                var url: String? = null
                val lp = activity.window.attributes
                // ORing keeps the window's existing flags and adds fullscreen. This, and
                // keep-screen-on, are applied again for every message received.
                lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                activity.window.attributes = lp
                //设置保持屏幕常亮
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                Log.e("onChannelMessage", chatMsg.content)

                // A content string that is not a JSON object throws here and lands in the catch.
                // optString and optLong fall back to defaults for missing keys, so a message
                // without a known instruction matches neither branch.
                var jsonObject = JSONObject(chatMsg.content)
                var instruction = jsonObject.optString("instruction")
                url = jsonObject.optString("url")
                instructionValue = jsonObject.optLong("instructionValue")

                // Example: {"instruction":"payOpen","productId":12,"channelNo":"A1"} takes this
                // branch with productId 12 and channelNo "A1". Because getLong and getString throw
                // when either key is missing, nothing is shown in that case.
                if ("payOpen" == instruction) {
                    productId = jsonObject.getLong("productId")
                    channelNo = jsonObject.getString("channelNo")
                    var payInfo = PayBean().apply {
                        this.productId = productId
                        this.channelNo = channelNo
                    }
                    activity.findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
                    // Every payOpen replaces the stored fragment reference. payClose and the
                    // result listener read that reference later.
                    activity.payFragment = PayFragment.newInstance(payInfo)
                    if(activity.payFragment != null){
                        activity.payFragment?.setPayResult(object: PayFragment.PayResultListener {
                            override fun onPayResultSuccess(payStatus: String) {
                                Log.d("onPayResultSuccess", payStatus)
                                // Only an exact match with this success status hides the pay
                                // container and the fragment. Every status, matching or not, is
                                // still broadcast with the same LivePayBean.
                                if (activity.payFragment != null && "支付成功" == payStatus) {
                                    activity.findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE
                                    activity.supportFragmentManager.beginTransaction().hide(activity.payFragment  ?: PayFragment.newInstance(payInfo)).commitAllowingStateLoss()
                                    //通知
                                        val data = LivePayBean().apply {
                                        // The notification carries oneToOneType 2, the reported
                                        // status, and the productId and channelNo captured from
                                        // the payOpen message.
                                        oneToOneType = 2
                                        this.payStatus = payStatus
                                            this.channelNo = channelNo
                                            this.productId = productId
                                        }
                                        val json = Gson().toJson(data)
                                        ZegoSDKManager.getInstance().sendSmallClassMsg(json,object : IZegoSendMsgCallback {
                                        override fun onSend(errorCode: Int) {
                                        }
                                    })
                                }else {
                                        val data = LivePayBean().apply {
                                            oneToOneType = 2
                                            this.payStatus = payStatus
                                            this.channelNo = channelNo
                                            this.productId = productId
                                        }
                                        val json = Gson().toJson(data)
                                        //通知
                                        ZegoSDKManager.getInstance().sendSmallClassMsg(json,object : IZegoSendMsgCallback {
                                            override fun onSend(errorCode: Int) {
                                            }
                                        })
                                    }
                                }

                        })
                    }
                    // The fragment is cast to both presenter view interfaces, and the cast throws
                    // if it is null or does not implement them. The presenter instance is not kept
                    // here.
                    PayPresenter(activity.payFragment as PayContract.View, activity.payFragment as PayContract.CheckPayView, payInfo)
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state. The cost is that this change may not survive a state
                    // restore.
                    activity.supportFragmentManager.beginTransaction().add(R.id.fl_content, activity.payFragment  ?: PayFragment.newInstance(payInfo)).commitAllowingStateLoss()

                    } else if ("payClose" == instruction) {
                    // The pay container is hidden even when no fragment was ever opened.
                    activity.findViewById<LinearLayout>(R.id.ll_pay).visibility = View.GONE
                    var payInfo = PayBean().apply {
                        this.productId = 0
                        this.channelNo = "0"
                    }
                    // hide keeps the fragment attached rather than removing it, so a later payOpen
                    // adds a new instance alongside it.
                    if(activity.payFragment != null) {
                        activity.supportFragmentManager.beginTransaction()
                            .hide(activity.payFragment ?: PayFragment.newInstance(payInfo))
                            .commitAllowingStateLoss()
                    }
                }

            } catch (e: Exception) {
                // Parse and view errors are logged and swallowed, so one bad message does not stop
                // later messages from being handled.
                e.printStackTrace()
                Log.e("onChannelMessage", e.toString() + e.message)
            }
        }
        Logger.i(activity.TAG, JSON.toJSONString(chatMsg))
    }
}
