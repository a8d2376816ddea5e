package org.bridato.gyfc.bean

/** The portal's answer: code 200 is success, 1001..1099 are token errors. */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
