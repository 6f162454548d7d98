/*
 * Declares the contract the mine page needs from its host. It covers activity setup and attach
 * hooks, binding and unbinding of MinePageBinding views, and login and visibility queries. It also
 * supplies a refresh hook, an id, and the fragments and activity classes the page opens.
 */
package com.ralsato.account

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.account.databinding.MinePageBinding
import me.yokeyword.fragmentation.ISupportFragment

interface MinePageDelegate {

    fun initActivity(activity: AppCompatActivity)

    fun onAttach(context: AppCompatActivity)

    fun isLoggedIn():Boolean

    fun bindViews(fragment: AppCompatActivity, bind: MinePageBinding)


    fun unbindViews(binding: MinePageBinding)

    fun getRootFragment(): ISupportFragment

    fun getContentFragment(): ISupportFragment

    fun getVipActivity(): Class<out Activity>

    fun getFirstActivity(): Class<out Activity>

    fun getAgreementActivity(): Class<out Activity>

    fun getId(): String

    fun refresh()

    fun isVisible():Boolean

}
