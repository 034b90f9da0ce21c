/*
 * Adapts a profile-list callback onto a CallbackFuture, so failures complete the future
 * exceptionally and success completes it with the list.
 */
package com.yy.im.nt

import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.service.callback.OnProfileListCallback
import com.yy.base.utils.CallbackFuture
import okhttp3.Call

class ProfileListFutureCallback(private val future: CallbackFuture.Complement) :
  OnProfileListCallback {
  override fun onError(call: Call?, e: Exception?, id: Int) {
    future.onException(e ?: Exception())
  }

  override fun onResponseError(id: Int, message: String?, response: String?) {
    // For example, id 5 with message "busy" yields "errorCode:5 errorMsg:busy".
    future.onException(Exception("errorCode:$id errorMsg:$message"))
  }

  override fun onUISuccess(userInfo: List<UserInfoBean>?) {
    future.onDone(userInfo ?: emptyList())
  }
}
