/*
 * Shows a subscribe row made of a guide text, a subscribe image and a follow view, and forwards
 * user actions to an optional SubscribeCallback. The guide text set through setGuideTips decides
 * whether a subscribe click is reported to MessagePageStatistics, and the same check is passed to
 * onFollowClick. Follow status changes are forwarded to onFollowStatusChanged. Callers set
 * followUid before bindFollow and call unbindFollow to drop the binding.
 */
package com.yy.im.module.room

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.relation.base.data.Relation
import com.yy.hiyo.relation.base.data.RelationInfo
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor
import com.yy.hiyo.relation.base.follow.view.IFollowStatusListener
import com.yy.im.R
import com.yy.im.module.room.refactor.doim.SubscribeCallback
import com.yy.im.module.whohasseenme.MessagePageStatistics

class SubscribeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : YYFrameLayout(context, attributeSet) {


    /**
     * Read only by bindFollow, so a later change has no effect until bindFollow runs again.
     */
    var followUid: Long = 0
    /**
     * When null, clicks and status changes still happen but nothing is notified.
     */
    var callback : SubscribeCallback? = null

    init {
        // Must run before initListeners, whose findViewById calls need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.bn, this)
        initListeners()
    }


    fun setGuideTips(guideTips: String) {
        findViewById<YYTextView>(R.id.cx).text = guideTips
    }

    private fun initListeners() {
        findViewById<YYImageView>(R.id.cy).setOnClickListener {
            onSubscribeClicked()
            callback?.onSubscribeClick()
            // The report depends on the current guide text, so it fires only after setGuideTips
            // was given the dv string.
            if (findViewById<YYTextView>(R.id.cx).text == ResourceUtils.getString(R.string.dv))
            {
                MessagePageStatistics.reportSubscribeClick()
            }
        }
        findViewById<SimpleMessageFollowView>(R.id.F).setFollowStatusListener(
            object : IFollowStatusListener {
                override fun updateFollowStatus(newStatus: RelationInfo, oldRelation: Relation?) {
                    callback?.onFollowStatusChanged(newStatus)
                }

            })
        findViewById<SimpleMessageFollowView>(R.id.F).setClickInterceptor(
            object :IFollowClickInterceptor{
                override fun interceptor(followInfo: RelationInfo): Boolean {
                    callback?.onFollowClick(findViewById<YYTextView>(R.id.cx).text == ResourceUtils.getString(R.string.dv))
                    return false;
                }
            })

    }


    fun onSubscribeClicked() {

    }


    fun onAttach() {

    }


    fun bindFollow() {
        findViewById<SimpleMessageFollowView>(R.id.F).bindFollowStatus(followUid)
    }

    fun unbindFollow() {
        findViewById<SimpleMessageFollowView>(R.id.F).removeBinding()
    }

}
