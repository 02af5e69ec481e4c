/*
 * Sends one-to-one and group call requests to the server synchronously and returns the parsed
 * HttpData. Each method builds a PhoneCallApi or GroupCallApi with a path and fields, then hands
 * it to HttpRequestHelper.postSync with a GenericTypeRef that fixes the response type. Request and
 * accept for single calls, and every group step, turn a null response into a NetworkException.
 * Confirm and discard for single calls return the postSync result without that check. The two
 * extension checks let callers turn an unsuccessful response into the same exception.
 */
package com.lorbedor.call.http

import androidx.lifecycle.LifecycleOwner
import com.hjq.http.exception.NetworkException
import com.lorbedor.base.http.HttpData
import com.lorbedor.call.http.api.GroupCallApi
import com.lorbedor.call.http.api.PhoneCallApi
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO
import com.lorbedor.imsdk.netty.model.call.GroupCallEvent
import unnamed.AppConfig
import unnamed.GenericTypeRef
import unnamed.HttpRequestHelper

object HttpHelper {
    /**
     * Returns true or throws. It never returns false, so callers can use it as a guard.
     */
    fun HttpData<out Any>.isResponseSuccess():Boolean{
        if (!this.isSucceed()){
            throw NetworkException("Execute failed")
        }
        return true
    }

    /**
     * Like isResponseSuccess, but a response that succeeded with data == null also throws.
     */
    fun HttpData<out Any?>.isResponseSuccessWithData():Boolean{
        if (!this.isSucceed() || this.data == null){
            throw NetworkException("Execute failed")
        }
        return true
    }


    /**
     * callModel goes out through setMode and chatId through setTo_id, and the body is read as
     * PhoneCall.
     */
    fun requestSingleCall(
        lifecycleOwner: LifecycleOwner,
        callModel: Int,
        chatId: String,
    ): HttpData<PhoneCallApi.PhoneCall>{
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            PhoneCallApi("/phone/requestCall")
                .setMode(callModel)
                .setTo_id(chatId), object : GenericTypeRef<HttpData<PhoneCallApi.PhoneCall>>(){

            }
        )

        // Only a null response throws here. Whether the body reports success is left to
        // isResponseSuccess.
        rp ?: throw NetworkException("Execute failed")
        return rp
    }

    fun confirmSingleCall(
        lifecycleOwner: LifecycleOwner,
        hash: String,
    ): HttpData<PhoneCallApi.PhoneCall>{
        // The postSync result is returned as is, without the null guard used by requestSingleCall
        // and acceptSingleCall.
        return HttpRequestHelper.postSync(
            lifecycleOwner,
            PhoneCallApi("/phone/confirmCall")
                .setHash(hash), object : GenericTypeRef<HttpData<PhoneCallApi.PhoneCall>>(){

            }
        )
    }

    fun acceptSingleCall(
        lifecycleOwner: LifecycleOwner,
        hash: String,
    ): HttpData<PhoneCallApi.PhoneCall>{
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            PhoneCallApi("/phone/acceptCall")
                .setHash(hash), object : GenericTypeRef<HttpData<PhoneCallApi.PhoneCall>>(){

            }
        )

        rp ?: throw NetworkException("Execute failed")

        return rp
    }

    fun discardSingleCall(
        lifecycleOwner: LifecycleOwner,
        hash: String,
        reason: String,
    ): HttpData<PhoneCallApi.PhoneCall>{
        return HttpRequestHelper.postSync(
            lifecycleOwner,
            PhoneCallApi("/phone/discardCall")
                .setHash(hash)
                .setReason(reason), object : GenericTypeRef<HttpData<PhoneCallApi.PhoneCall>>(){

            }
        )

    }
    fun requestGroupCall(
        lifecycleOwner: LifecycleOwner,
        callModel: Int,
        chatId: String,
        groupMembers: List<CallMemberDTO>?
    ): HttpData<GroupCallEvent>{
        // Collects the ids of the given members and drops the signed-in user's own uid. For
        // example, members [me, a, b] give [a, b]. A null list stays null and is passed to
        // setTo_id unchanged.
        val users = groupMembers?.let { list ->
            arrayListOf<String>().also {
                list.forEach { mm ->
                    if (mm.id != AppConfig.getInstance().getUserInfo()?.userUid){
                        it.add(mm.id)
                    }
                }
            }
        }
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            GroupCallApi("/phone/group/request")
                .setMode(callModel)
                .setChatId(chatId)
                .setTo_id(users), object : GenericTypeRef<HttpData<GroupCallEvent>>(){

            }
        )
        rp ?: throw NetworkException("Execute failed")
        return rp
    }

    fun acceptGroupCall(
        lifecycleOwner: LifecycleOwner,
        hash: String,
    ): HttpData<GroupCallEvent> {
        val rp =  HttpRequestHelper.postSync(
            lifecycleOwner,
            GroupCallApi("/phone/group/accept")
                .setHash(hash), object : GenericTypeRef<HttpData<GroupCallEvent>>(){

            }
        )
        rp ?: throw NetworkException("Execute failed")

        return rp
    }

    fun discardGroupCall(
        lifecycleOwner: LifecycleOwner,
        hash: String,
        reason: String
    ): HttpData<GroupCallEvent>{
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            GroupCallApi("/phone/group/discard")
                .setHash(hash)
                .setReason(reason), object : GenericTypeRef<HttpData<GroupCallEvent>>(){

            }
        )
        rp ?: throw NetworkException("Execute failed")
        return rp
    }


    fun joinGroupCall(
        lifecycleOwner: LifecycleOwner,
        hash:String
    ):HttpData<GroupCallEvent>{
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            GroupCallApi("/phone/group/join")
                .setHash(hash), object : GenericTypeRef<HttpData<GroupCallEvent>>(){

            }
        )
        rp ?: throw NetworkException("Execute failed")
        return rp
    }

    fun inviteGroupCallMembers(
        lifecycleOwner: LifecycleOwner,
        hash:String,
        groupMembers: List<CallMemberDTO>?
    ):HttpData<GroupCallEvent>{
        // Filters the list the same way requestGroupCall does, but sends it through setUser_id
        // rather than setTo_id.
        val users = groupMembers?.let { list ->
            arrayListOf<String>().also {
                list.forEach { mm ->
                    if (mm.id != AppConfig.getInstance().getUserInfo()?.userUid){
                        it.add(mm.id)
                    }
                }
            }
        }
        val rp = HttpRequestHelper.postSync(
            lifecycleOwner,
            GroupCallApi("/phone/group/invite")
                .setHash(hash)
                .setUser_id(users),  object : GenericTypeRef<HttpData<GroupCallEvent>>(){

            }
        )
        rp ?: throw NetworkException("Execute failed")
        return rp
    }

}
