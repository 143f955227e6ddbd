/*
 * Holds one entry of a file picker list, either a file or a directory, with its display and
 * selection flags.
 */
package com.pelritec.readbook.bean

import java.io.File

/**
 *  文件目录
 */
class FileSeletBean {
    var isFile: Boolean = false //文件还是目录
    var mFile : File ?= null //文件
    var icon: Int = 0 //图标
    var name: String? = "" //名字
    var subName: String? = "" //子名称
    var isSelect: Boolean = false // 是否可选
    var isImported: Boolean = false //是否已导入
}
