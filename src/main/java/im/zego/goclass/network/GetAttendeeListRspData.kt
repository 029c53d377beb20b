package im.zego.goclass.network

import com.google.gson.annotations.SerializedName

/**
 * 获取房间内学生列表
 */
data class GetAttendeeListRspData(
    @SerializedName(value = "attendee_list")
    val attendeeList: List<GetUserInfoRspData>,
    @SerializedName(value = "room_id")
    val roomId: String,
    @SerializedName(value = "seq")
    val seq: Int
)
