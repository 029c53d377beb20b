package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * 获取房间内连麦学生列表
 */
data class GetJoinLiveListRspData(
    @SerializedName(value = "join_live_list")
    val joinLiveUserList: List<GetUserInfoRspData>,
    @SerializedName(value = "room_id")
    val roomId: String,
    @SerializedName(value = "seq")
    val seq: Int
)
