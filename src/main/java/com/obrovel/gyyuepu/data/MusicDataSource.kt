/*
 * Builds a new fixed list of instruments on every call; each content string is HTML handed to the
 * detail page, and the tests compare against this list instead of fixed values.
 */
package com.obrovel.gyyuepu.data

import com.obrovel.gyyuepu.entity.YueqiEntity

/** The instruments of the instrument tab, each with a short HTML text. */
object MusicDataSource {

    fun getInstrumentList(): List<YueqiEntity> = listOf(
        YueqiEntity("钢琴", "<p>钢琴是键盘乐器，共有八十八个琴键。</p><p>它的音域宽广，既能独奏，也能为歌唱伴奏。</p>"),
        YueqiEntity("吉他", "<p>吉他是拨弦乐器，通常有六根弦。</p><p>左手按品，右手拨弦或扫弦。</p>"),
        YueqiEntity("小提琴", "<p>小提琴是弓弦乐器，有四根弦，按五度定弦。</p>"),
        YueqiEntity("古筝", "<p>古筝是中国传统弹拨乐器，常见的有二十一根弦，按五声音阶定弦。</p>"),
        YueqiEntity("二胡", "<p>二胡是中国传统拉弦乐器，有两根弦，弓夹在两弦之间。</p>"),
        YueqiEntity("口琴", "<p>口琴是簧片乐器，靠吹气和吸气发声。</p><p>初学者多从C调口琴开始。</p>"),
    )
}
