package org.bridato.gyfc.bean

/** The teacher as the portal answers it: birthday in ms, gender 1 male, 2 female. */
class UserInfo {
    var nickname: String? = null
    var birthday: Long = 0
    var address: String? = null
    var brief: String? = null
    var honor: String? = null
    var gender: Int = 0
    var realname: String? = null
    var identityCard: String? = null
    var bankCard: String? = null
    var token: String? = null
}
