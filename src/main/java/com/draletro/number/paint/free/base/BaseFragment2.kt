/*
 * Base fragment that inflates a plain layout and takes its view model from a ViewModelProvider
 * scoped to the hosting activity, so fragments of one activity asking for the same class share an
 * instance. It registers with the default EventBus in onCreateView and unregisters in
 * onDestroyView. onViewCreated then runs initView, initData and initViewObservable in that order.
 * Subclasses may call initImmersionBar to set up status bar and toolbar insets.
 */
package com.draletro.number.paint.free.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.utils.unregisterSafely
import com.draletro.number.paint.free.viewmodel.BaseViewModel2
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

abstract class BaseFragment2<VM : BaseViewModel2> : Fragment(), IBaseView {
    protected lateinit var viewModel: VM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false)
        // Resolved before onViewCreated, so every later hook can use viewModel. The type search
        // matches the one in BaseFragment, but with BaseViewModel2 as the bound. Creation goes
        // through the activity's provider and its default factory.
        viewModel = initViewModel() ?: sequence {
            var tempClass: Class<*> =this@BaseFragment2::class.java
            while (true) {
                yield(tempClass.genericSuperclass)
                tempClass = tempClass.superclass ?: break
            }
        }.filterIsInstance<ParameterizedType>()
            .flatMap { it.actualTypeArguments.asSequence() }
            .first { type ->
                type is Class<*> && BaseViewModel2::class.java.isAssignableFrom(type)
            }
            .let { (it as Class<VM>).let(ViewModelProvider(requireActivity())::get) }

        //注册eventbus
        EventBus.getDefault().registerSafely(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        //初始化数据
        initData()
        initViewObservable()
    }

    /**
     * Only EventBus cleanup is needed, as there is no binding to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //注销eventbus
        EventBus.getDefault().unregisterSafely(this)
    }

    override fun initParam() {}

    override fun initData() {
        setHasOptionsMenu(true)
    }
    override fun initViewObservable() {

    }
    protected open fun initView() {}


    protected open fun initViewModel(): VM? {
        return null
    }
    protected open fun initViewModelId() :Int{
        return 0
    }
    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int

    open fun onBackPressed(): Boolean  = false


    /**
     * Uses requireView, so call it only while the view exists. Views with ids view_status_bar or
     * toolbar are each applied only when found in the layout.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .apply { keyboardEnable(true) }
            .apply { requireView().findViewById<View?>(R.id.view_status_bar)?.let { statusBarView(it) } }
            .apply { requireView().findViewById<View?>(R.id.toolbar)?.let { titleBar(it) } }
            .init()
    }

    companion object {
        private const val TAG = "BaseFragment"
    }
}
