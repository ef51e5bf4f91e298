/*
 * Base fragment that inflates a data-binding layout, builds a view model, binds it to a layout
 * variable and registers the fragment with the default EventBus while its view exists. The
 * lifecycle sets the order. onCreate runs initParam. onCreateView inflates the binding and
 * registers. onViewCreated creates the view model, then runs initView, initData and
 * initViewObservable. onDestroyView unbinds and unregisters. Subclasses give the layout id and may
 * give their own view model and variable id.
 */
package com.draletro.number.paint.free.base

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.utils.unregisterSafely
import com.draletro.number.paint.free.viewmodel.BaseViewModel
import com.draletro.number.paint.free.viewmodel.DataRepository
import com.draletro.number.paint.free.viewmodel.ViewModelFactory
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel> : Fragment(), IBaseView {
    protected lateinit var viewModel: VM
    protected lateinit var binding: V
    /**
     * Set from initViewModelId in initViewDataBinding; stays 0 unless a subclass overrides that
     * hook.
     */
    private var viewModelId:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }

    /**
     * The binding must be assigned here, because initViewDataBinding later calls
     * binding.setVariable; attachToRoot is false since the fragment manager attaches the returned
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //页面数据绑定
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false)
        //注册eventbus
        EventBus.getDefault().registerSafely(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first so the lateinit viewModel is set before the subclass hooks read it.
        initViewDataBinding(savedInstanceState)
        initView()
        //初始化数据
        initData()
        initViewObservable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        //注销eventbus
        EventBus.getDefault().unregisterSafely(this)
    }

    /**
     * 创建ViewModel并绑定到布局变量；未提供ViewModel时，按泛型参数反射创建
     */
    open fun initViewDataBinding(savedInstanceState: Bundle?) {
        viewModelId = initViewModelId()
        // With no view model from the hook, this walks the class chain and scans each
        // parameterized superclass's type arguments. For Foo : BaseFragment<FooBinding, FooVM>,
        // FooBinding is skipped and FooVM is picked. If nothing matches, first throws
        // NoSuchElementException. The class also needs an (Application, DataRepository)
        // constructor. The instance is built directly, so each new view gets a new one.
        viewModel = initViewModel() ?: sequence {
            var tempClass: Class<*> =this@BaseFragment::class.java
            while (true) {
                yield(tempClass.genericSuperclass)
                // Object's superclass is null, which ends the walk; its null genericSuperclass is
                // dropped by filterIsInstance.
                tempClass = tempClass.superclass ?: break
            }
        }.filterIsInstance<ParameterizedType>()
            .flatMap { it.actualTypeArguments.asSequence() }
            .first { type ->
                type is Class<*> && BaseViewModel::class.java.isAssignableFrom(type)
            }
            .let { (it as Class<VM>).getDeclaredConstructor(Application::class.java, DataRepository::class.java).newInstance(requireActivity().application, DataRepository) }
        binding.setVariable(viewModelId, viewModel)
    }

    fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T =
        ViewModelFactory.getInstance(activity.application).create(cls)


    override fun initParam() {

    }

    protected open fun initViewModelId() :Int{
        return 0
    }

    protected open fun initView() {}

    override fun initData() {
        // Subclasses that override initData without calling super lose the options menu.
        setHasOptionsMenu(true)
    }
    override fun initViewObservable() {

    }

    /**
     * Returning non-null here skips the reflective lookup entirely.
     */
    open protected fun initViewModel(): VM? {
        return null
    }
    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int
    /**
     * 点击回退按钮
     */
     open fun onBackPressed(): Boolean  = false

    companion object {
        private const val TAG = "BaseFragment"
    }
}
