package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * 结束通知
 */
data class EndTeaching(
    @SerializedName(value = "operator_name")
    val operatorName: String,
    @SerializedName(value = "operator_uid")
    val operatorUid: Long,
)
