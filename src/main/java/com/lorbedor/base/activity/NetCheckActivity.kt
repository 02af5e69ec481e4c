/*
 * Runs a step-by-step network diagnosis screen. A strategy, chosen from the login state and the
 * enterprise ID, decides the check items, the progress percentages and which ConnectCheckManager
 * check follows each completed one. A tap on the start button resets the rows and requests the
 * first check. From then on the manager's callback drives the chain: onComplete hands the finished
 * item index to the strategy, and onProgress appends one message line per sub-result. A coroutine
 * ticks the percentage between the strategy's values while a check runs, and the last item's
 * completion replaces it with a summary.
 */
package com.lorbedor.base.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dradario.network.entity.CheckBaseEntity
import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity
import com.dradario.network.entity.CheckDNSEntity
import com.dradario.network.entity.CheckNavEntity
import com.dradario.network.entity.CheckNetworkEntity
import com.lorbedor.base.R
import com.lorbedor.base.adapter.NetCheckDetailAdapter
import com.lorbedor.base.databinding.ActivityNetCheckBinding
import com.lorbedor.base.entity.NetCheckItemEntity
import com.lorbedor.base.ext.click
import com.lorbedor.base.ext.initLinear
import com.lorbedor.base.ext.string
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.CheckCallback
import unnamed.ConnectCheckManager
import unnamed.ResultDispatcher

class NetCheckActivity : BaseActivity<ActivityNetCheckBinding>() {

    private companion object {
        /**
         * Milliseconds between one-percent ticks, so animating from 0 to 50 takes 50 × 200 =
         * 10,000 ms unless a completed check cancels it first.
         */
        const val PROGRESS_ANIMATION_DELAY = 200L
    }

    // 状态变量
    private var isChecking = false
    /**
     * Set once the final summary is on screen; while true, the next tap restarts the run instead
     * of toggling it.
     */
    private var checkFinish = false
    /**
     * Region reported by the network check, read later when the navigation check is requested;
     * cleared on stop and when the summary is shown.
     */
    private var region = ""

    // 协程任务
    private var progressJob: Job? = null
    private var checkJob: Job? = null

    // 懒加载字段
    private val checkManager by lazy { ConnectCheckManager.getInstance() }
    /**
     * Handler on the main looper, used to post text, icon and list changes.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Takes the intent extra first, then the configured enterprise ID, then an empty string; an
     * empty value hides the enterprise label and rules out the enterprise strategy.
     */
    private val enterpriseId: String by lazy {
        intent.getStringExtra("ACTION_NET_CHECK_ENTERPRISE")
            ?: AppConfig.getInstance().enterpriseId ?: ""
    }
    /**
     * Read once on first access, so a login change while this screen is open does not switch the
     * strategy.
     */
    private val isLogin by lazy { AppConfig.getInstance().getLoginInfo() != null }
    private val netCheckDetailAdapter by lazy { NetCheckDetailAdapter() }
    /**
     * Picked once per activity instance; checkItems and progressSteps both come from it, so the
     * rows and percentages used later always belong to the same strategy.
     */
    private val checkStrategy by lazy { createCheckStrategy() }
    private val checkItems by lazy { checkStrategy.getCheckItems() }
    private val progressSteps by lazy { checkStrategy.getProgressSteps() }

    override fun initView() {
        setupViews()
    }

    /**
     * Each resume cancels any checks in the manager and puts the icon, texts and rows back into
     * the ready state.
     */
    override fun onResume() {
        super.onResume()
        stopChecking()
    }

    /**
     * Clears the listener registered in onEvent, so the manager's callbacks no longer reach this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        checkManager.setListener(null)
    }

    /**
     * Registers the callback through which the manager reports both sub-step messages and item
     * completion.
     */
    override fun onEvent() {
        checkManager.setListener(object : CheckCallback {
            override fun onComplete(result: CheckBaseEntity?) {
                // Read before updateAndAdvance is called, so the strategy receives the index as it
                // was when this result arrived; -1 drops the result without touching the rows.
                val currentCheckItem = netCheckDetailAdapter.getCurrentIndex()
                if (currentCheckItem == -1) return
                netCheckDetailAdapter.updateAndAdvance()
                checkStrategy.handleCheckComplete(currentCheckItem, result)
            }

            // A null result is ignored; every other result adds a line, whether it succeeded or
            // failed, with isError being the inverse of isSuccess.
            override fun onProgress(stepResult: ConnectCheckResultEntity?) {
                stepResult ?: return
                val time = stepResult.timeConsuming
                val url = stepResult.url
                val statusCode = stepResult.statusCode
                val isError = !stepResult.isSuccess
                // Navigation and server messages embed the URL, successes also embed the time as
                // text, and status-code failures embed statusCode; an unknown type gives an empty
                // message that is still added.
                val msg = when (stepResult.type) {
                    ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_PERMISSIONS -> getString(R.string.network_detection_net_permission_success)
                    ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_INTERNET -> getString(R.string.network_detection_net_device_success)
                    ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_CONNECT -> getString(R.string.network_detection_net_connect_success)
                    ConnectCheckResultEntity.TYPE_NETWORK_FAIL_PERMISSIONS -> getString(R.string.network_detection_net_permission_fail)
                    ConnectCheckResultEntity.TYPE_NETWORK_FAIL_INTERNET -> getString(R.string.network_detection_net_device_fail)
                    ConnectCheckResultEntity.TYPE_NETWORK_FAIL_CONNECT -> getString(R.string.network_detection_net_connect_fail)
                    ConnectCheckResultEntity.TYPE_DNS_SUCCESS_MAIN -> getString(R.string.network_detection_dns_main_success)
                    ConnectCheckResultEntity.TYPE_DNS_SUCCESS_BACKUP -> getString(R.string.network_detection_dns_sub_success)
                    ConnectCheckResultEntity.TYPE_DNS_FAIL_MAIN -> getString(R.string.network_detection_dns_main_fail)
                    ConnectCheckResultEntity.TYPE_DNS_FAIL_BACKUP -> getString(R.string.network_detection_dns_sub_fail)
                    ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL -> getString(
                        R.string.network_detection_nav_success,
                        url,
                        "$time"
                    )
                    ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK -> getString(
                        R.string.network_detection_nav_fallback_success,
                        url, "$time"
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_DISABLED -> getString(
                        R.string.network_detection_nav_fail_disabled,
                        url
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_TIMEOUT -> getString(
                        R.string.network_detection_nav_fail_timeout,
                        url
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_STATE_CODE -> getString(
                        R.string.network_detection_nav_fail_error,
                        url, statusCode
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_DISABLED -> getString(
                        R.string.network_detection_nav_fallback_fail_disabled,
                        url
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_TIMEOUT -> getString(
                        R.string.network_detection_nav_fallback_fail_timeout,
                        url
                    )
                    ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_STATE_CODE -> getString(
                        R.string.network_detection_nav_fallback_fail_error,
                        url, statusCode
                    )
                    ConnectCheckResultEntity.TYPE_SERVER_SUCCESS -> getString(
                        R.string.network_detection_server_success,
                        url,
                        "$time"
                    )
                    ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT -> getString(
                        R.string.network_detection_server_fail_disabled,
                        url
                    )
                    ConnectCheckResultEntity.TYPE_SERVER_KEY -> getString(
                        R.string.network_detection_server_fail_key,
                        url
                    )
                    else -> ""
                }
                addErrorMsg(isError, msg)
            }

        })
    }

    /**
     * Passes the tag and the finish flag to ResultDispatcher unchanged.
     */
    override fun onSucceed(customTag: Any?, isFinish: Boolean) {
        ResultDispatcher.dispatch(this@NetCheckActivity, customTag, isFinish)
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        with(mBinding) {
            tvEnterprise.text = string(R.string.network_detection_enterprise, enterpriseId)
            tvEnterprise.visibility = if (enterpriseId.isEmpty()) View.GONE else View.VISIBLE
            flActionBar.tvCenterTitle.text = string(R.string.network_detection_title)
            initLinear(recyclerView, netCheckDetailAdapter)
            // The adapter starts with the strategy's items, one row per check step.
            netCheckDetailAdapter.setNewInstance(checkItems)
            // Example: the first tap, with both flags false, starts a run and sets isChecking; a
            // second tap stops it and clears isChecking; after the summary, checkFinish sends the
            // tap through a full stop and restart and leaves isChecking true.
            tvStartCheckNet.click {
                if (checkFinish) {
                    stopChecking()
                    startChecking()
                    isChecking = true
                    checkFinish = false
                } else {
                    if (isChecking) stopChecking() else startChecking()
                    isChecking = !isChecking
                }
            }
        }
    }

    /**
     * Resets the rows, requests the first check and animates from the first progress value to the
     * second; the progressSteps[1] lookup needs at least two values, and each strategy here
     * supplies three or more.
     */
    private fun startChecking() {
        netCheckDetailAdapter.restart()
        checkStrategy.startFirstCheck()
        mBinding.tvStartCheckNet.text = string(R.string.network_detection_quit)
        mBinding.tvCheckState.text = ""
        animateProgress(progressSteps.first(), progressSteps[1])
    }

    /**
     * Cancels the manager's checks and the progress coroutine, restores the idle icon and texts,
     * and resets the adapter rows before binding the list again with resetAdapter = true.
     */
    private fun stopChecking() {
        checkManager.cancelAll()
        mBinding.iv.setImageResource(R.mipmap.net_check_icon)
        mBinding.tvCheckState.text = string(R.string.network_detection_ready)
        mBinding.tvStartCheckNet.text = string(R.string.network_detection_start)
        netCheckDetailAdapter.resetAll()
        initLinear(mBinding.recyclerView, netCheckDetailAdapter, resetAdapter = true)
        checkJob?.cancel()
        progressJob?.cancel()
        // Cleared so a new run does not reuse the previous run's region before its own network
        // check reports one.
        region = ""
    }

    /**
     * Counts one percent per tick from start to end, upward or downward; equal values just cancel
     * the running animation.
     */
    private fun animateProgress(startProgress: Int, endProgress: Int) {
        if (startProgress == endProgress) {
            progressJob?.cancel()
            return
        }
        // The previous progressJob is not cancelled here; each strategy cancels it before starting
        // the next interval.
        progressJob = lifecycleScope.launch {
            var current = startProgress
            // The start value itself is never shown, because current is stepped before the text is
            // set: from 25 to 50 the text reads 26, 27 … 50.
            val step = if (endProgress > current) 1 else -1
            while (current != endProgress) {
                current += step
                updateProgressText(current)
                delay(PROGRESS_ANIMATION_DELAY)
            }
        }
    }

    /**
     * The percentage is wrapped in a font tag in colorPrimary and rendered through Html.fromHtml
     * inside the format string.
     */
    private fun updateProgressText(progress: Int) {
        mainHandler.post {
            mBinding.tvCheckState.text = Html.fromHtml(
                getString(
                    R.string.network_detection_loading,
                    "<font color='${getColorHex(R.color.colorPrimary)}'>$progress%</font>"
                )
            )
        }
    }

    /**
     * Posted to the main looper; after the line is added, the list scrolls to its last row,
     * itemCount - 1.
     */
    private fun addErrorMsg(isError: Boolean, msg: String) {
        mainHandler.post {
            netCheckDetailAdapter.addError(isError, msg)
            mBinding.recyclerView.smoothScrollToPosition(netCheckDetailAdapter.itemCount - 1)
        }
    }

    private fun showFinalResult() {
        // Counts rows whose checkState equals 3; the count is taken on the calling thread, before
        // the UI work is posted.
        val errorCount = netCheckDetailAdapter.data.count { it.checkState == 3 }
        mainHandler.post {
            // A count of zero gives the success icon and the good text; any other count gives the
            // fail icon and a message showing the count in color_F93A2F.
            mBinding.iv.setImageResource(if (errorCount == 0) R.mipmap.ic_net_check_success else R.mipmap.ic_net_check_fail)

            if (errorCount > 0) {
                mBinding.tvCheckState.text = Html.fromHtml(
                    getString(
                        R.string.network_detection_bad,
                        "<font color='${getColorHex(R.color.color_F93A2F)}'>$errorCount</font>"
                    )
                )
            } else {
                mBinding.tvCheckState.text = string(R.string.network_detection_good)
            }

            mBinding.tvStartCheckNet.text = string(R.string.network_detection_retry)
            // Set inside the posted block, so checkFinish only becomes true once the summary is
            // displayed.
            checkFinish = true
            region = ""
        }
    }

    private fun getColorHex(@ColorRes colorId: Int): String {
        // Masks off the alpha byte and prints six uppercase hex digits, so an opaque color
        // 0xFF3366CC becomes #3366CC for the HTML font tag.
        return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(this, colorId))
    }

    // 根据步骤获取进度值
    private fun getProgressForStep(step: Int): Int = progressSteps.getOrElse(step) { progressSteps.last() }


    // ================================ 策略模式实现 ================================

    /**
     * 检测策略接口
     */
    interface CheckStrategy {
        // 获取检测项目列表
        fun getCheckItems(): ArrayList<NetCheckItemEntity>

        // 获取进度值数组
        fun getProgressSteps(): IntArray

        // 开始首次检测
        fun startFirstCheck()

        // 处理检测完成
        fun handleCheckComplete(currentStep: Int, result: CheckBaseEntity?)
    }

    // 创建检测策略
    private fun createCheckStrategy(): CheckStrategy {
        // Login takes precedence: a logged-in user gets the two-item run even when an enterprise
        // ID exists. Otherwise a non-empty ID selects the four-item run and an empty one the
        // three-item run.
        return when {
            isLogin -> LoggedInCheckStrategy()
            enterpriseId.isNotEmpty() -> PreLoginWithEnterpriseStrategy()
            else -> PreLoginWithoutEnterpriseStrategy()
        }
    }

    /**
     * 登录后的检测策略
     */
    inner class LoggedInCheckStrategy : CheckStrategy {
        override fun getCheckItems(): ArrayList<NetCheckItemEntity> = arrayListOf(
            NetCheckItemEntity(string(R.string.network_detection_net_connection_status)),
            NetCheckItemEntity(string(R.string.network_detection_server_connection))
        )

        /**
         * One more value than there are items: startChecking animates 0 to 50 during the network
         * item, and the network completion animates 50 to 99 during the server item. Lookups past
         * the end fall back to the last value, 99.
         */
        override fun getProgressSteps(): IntArray = intArrayOf(0, 50, 99)

        override fun startFirstCheck() {
            checkManager.checkNetwork()
        }

        /**
         * Receives the index of the item that just finished. The running animation is cancelled
         * first, so the next interval starts at the next step value and the text jumps forward if
         * the ticks had not yet reached it.
         */
        override fun handleCheckComplete(currentStep: Int, result: CheckBaseEntity?) {
            progressJob?.cancel()
            when (currentStep) {
                0 -> { // 网络检测完成
                    // The server check is requested only when the result is a CheckNetworkEntity;
                    // otherwise no next check is requested here, although the progress animation
                    // still runs.
                    if (result is CheckNetworkEntity) {
                        region = result.region
                        // The server list comes from the boot info in AppConfig, because this
                        // strategy has no DNS or navigation item to supply one.
                        checkManager.checkServer(
                            AppConfig.getInstance()
                                .getBootInfo().imServerListEntity
                        )
                    }
                    animateProgress(getProgressForStep(1), getProgressForStep(2))
                }

                // Index 1 is the last of the two items, so its completion ends the run.
                1 -> showFinalResult() // 服务器检测完成
            }
        }


    }

    /**
     * 登录前有企业ID的检测策略
     */
    inner class PreLoginWithEnterpriseStrategy : CheckStrategy {
        override fun getCheckItems(): ArrayList<NetCheckItemEntity> = arrayListOf(
            NetCheckItemEntity(string(R.string.network_detection_net_connection_status)),
            NetCheckItemEntity(string(R.string.network_detection_domain_name_resolution)),
            NetCheckItemEntity(string(R.string.network_detection_navigation_connection)),
            NetCheckItemEntity(string(R.string.network_detection_server_connection))
        )

        /**
         * Example: when item 2 (navigation) completes, the animation runs from
         * getProgressForStep(3) to getProgressForStep(4), that is 75 to 99, during the server
         * item.
         */
        override fun getProgressSteps(): IntArray = intArrayOf(0, 25, 50, 75, 99)

        override fun startFirstCheck() {
            checkManager.checkNetwork()
        }

        /**
         * Each completed index requests the next item's check and feeds it data from earlier
         * results: the network region goes to DNS; the DNS result goes to navigation together with
         * enterpriseId and the stored region; the navigation result goes to the server check.
         */
        override fun handleCheckComplete(currentStep: Int, result: CheckBaseEntity?) {
            progressJob?.cancel()
            when (currentStep) {
                0 -> { // 网络检测完成
                    if (result is CheckNetworkEntity) {
                        region = result.region
                        checkManager.checkDns(result.region)
                    }
                    animateProgress(getProgressForStep(1), getProgressForStep(2))
                }

                1 -> { // DNS检测完成
                    if (result is CheckDNSEntity) {
                        // region is read from the field set at index 0, not from the DNS result.
                        checkManager.checkNav(enterpriseId, region, result.dnsResult)
                    }
                    animateProgress(getProgressForStep(2), getProgressForStep(3))
                }

                2 -> { // 导航检测完成
                    if (result is CheckNavEntity) {
                        checkManager.checkServer(result.navResult)
                    }
                    animateProgress(getProgressForStep(3), getProgressForStep(4))
                }

                // Index 3 is the last of the four items, so the summary replaces the percentage.
                3 -> showFinalResult() // 服务器检测完成
            }
        }
    }

    /**
     * 登录前无企业ID的检测策略
     */
    inner class PreLoginWithoutEnterpriseStrategy : CheckStrategy {
        override fun getCheckItems(): ArrayList<NetCheckItemEntity> = arrayListOf(
            NetCheckItemEntity(string(R.string.network_detection_net_connection_status)),
            NetCheckItemEntity(string(R.string.network_detection_domain_name_resolution)),
            NetCheckItemEntity(string(R.string.network_detection_navigation_connection))
        )

        /**
         * Three items give three intervals: 0 to 33, 33 to 66, and 66 to 99.
         */
        override fun getProgressSteps(): IntArray = intArrayOf(0, 33, 66, 99)

        override fun startFirstCheck() {
            checkManager.checkNetwork()
        }

        /**
         * Same chain as the enterprise strategy but without the server item. checkNav still
         * receives enterpriseId, which is empty whenever this strategy is chosen.
         */
        override fun handleCheckComplete(currentStep: Int, result: CheckBaseEntity?) {
            progressJob?.cancel()
            when (currentStep) {
                0 -> { // 网络检测完成
                    if (result is CheckNetworkEntity) {
                        region = result.region
                        checkManager.checkDns(result.region)
                    }
                    animateProgress(getProgressForStep(1), getProgressForStep(2))
                }

                1 -> { // DNS检测完成
                    if (result is CheckDNSEntity) {
                        checkManager.checkNav(enterpriseId, region, result.dnsResult)
                    }
                    animateProgress(getProgressForStep(2), getProgressForStep(3))
                }

                // Navigation is the last item here, so its completion shows the summary.
                2 -> showFinalResult() // 导航检测完成
            }
        }
    }
}
