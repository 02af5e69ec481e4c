/*
 * CallManager keeps a single bound listener, set through bindCallManagerEvent. The call page binds
 * itself when it is shown and unbinds on destroy only if it is still the one bound.
 */
package com.lorbedor.call

import com.lorbedor.call.entity.CallMemberExEntity

/**
 * What CallManager tells the open call page, on the main thread.
 */
interface CallManagerEvent {
    /** Seconds since the call was connected. */
    fun onUpdateDuring(second: Long)
    fun onCallMemberAdd(members: List<CallMemberExEntity>)
    fun onCallMemberStatusUpdate(member: CallMemberExEntity)
    fun onCallMemberDel(member: CallMemberExEntity)
    fun onCallStart()
    /** The other side of a single call accepted. */
    fun onSingleConfirm()
}
