/*
 * Shows each video's img cover above its title; path is not shown.
 */
package com.obrovel.gyyuepu.adapter

import com.obrovel.gyyuepu.entity.VideoEntity

class VideoAdapter : PictureTitleAdapter<VideoEntity>({ it.img }, { it.title })
