package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * 获取用户信息
 */
data class GetUserInfoRspData(
    @SerializedName(value = "uid")
    val uid: Long,
    @SerializedName(value = "camera")
    val camera: Int,
    @SerializedName(value = "can_share")
    val canShare: Int,
    @SerializedName(value = "mic")
    val mic: Int,
    @SerializedName(value = "nick_name")
    val nickName: String,
    @SerializedName(value = "role")
    val role: Int,
    @SerializedName(value = "login_time")
    val loginTime: Long,
    @SerializedName(value = "join_live_time")
    val joinLiveTime: Long
)
