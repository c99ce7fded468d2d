/*
 * Holds copies of view ids in one object; each field equals the id of the same name, so
 * findViewById with ResourceIds.topBar or R.id.topBar finds the same view, which the tests rely
 * on.
 */
package com.obrovel.gyyuepu

/** The view ids that the screens look up. */
object ResourceIds {
    val tabSegment = R.id.tabSegment
    val viewPager = R.id.viewPager
    val topBar = R.id.topBar
    val pickerTopBar = R.id.pickerTopBar
    val recycler_pictures_picker = R.id.recycler_pictures_picker
    val etTitle = R.id.etTitle
    val etContent = R.id.etContent
    val webview = R.id.webview
    val list = R.id.list
    val list2 = R.id.list2
    val freeCourseButton = R.id.freeCourseButton
    val teacherCourseButton = R.id.teacherCourseButton
    val recommendVideoButton = R.id.recommendVideoButton
}
