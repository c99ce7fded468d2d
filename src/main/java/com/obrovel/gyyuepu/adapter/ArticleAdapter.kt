/*
 * Shows each article's img above its title; url is not shown.
 */
package com.obrovel.gyyuepu.adapter

import com.obrovel.gyyuepu.entity.GonglueEntity

class ArticleAdapter : PictureTitleAdapter<GonglueEntity>({ it.img }, { it.title })
