/*
 * Holds one whiteboard's state as plain mutable fields: its page count, scroll percentages, aspect
 * size, room, PPT step and file details.
 */
package im.zego.zegowhiteboard.model

class ZegoWhiteboardViewModel {
    var whiteboardID: Long = 0

    var pageCount = 0

    var horizontalScrollPercent = 0f

    var verticalScrollPercent = 0f

    var createTime: Long = 0

    var aspectWidth = 0

    var aspectHeight = 0

    var name: String = ""

    var roomId = ""

    var h5Extra: String? = null

    var pptStep = 1

    val fileInfo: ZegoFileInfoModel = ZegoFileInfoModel()
}
