package com.obrovel.gyyuepu.entity

/** An article on the home tab. */
class GonglueEntity(val title: String, val url: String, val img: String)

/** A video lesson: its title, cover picture and video address. */
class VideoEntity(val title: String, val img: String, val path: String)

/** An instrument: its title and a short HTML text. */
class YueqiEntity(val title: String, val content: String)

/** A picture on the device. */
class PictureModel(val path: String)
