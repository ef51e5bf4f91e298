/*
 * Gives popup dialogs a data-binding layout and a view model, running subclass hooks in a fixed
 * order in onCreate. initParam runs first, then the layout id from initContentView is inflated,
 * the view model is taken from initViewModel or built by reflection, and it is bound under the id
 * from initViewModelId. initView, initData and initViewObservable follow, so each of them can use
 * binding and viewModel. EventBus subscription follows the window: it starts on attach and ends on
 * detach.
 */
package com.draletro.number.paint.free.base

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.draletro.number.paint.free.popup.base.BasePopupDialog
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.utils.unregisterSafely
import com.draletro.number.paint.free.viewmodel.BaseViewModel
import com.draletro.number.paint.free.viewmodel.DataRepository
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import android.content.Context

abstract class BaseDialog<V : ViewDataBinding,VM : BaseViewModel>(
    context: Context,
) : BasePopupDialog(context), IBaseView {

    /**
     * 此方法用于初始化传递的ViewModel ID，如果不需要传递ViewModel到XML可以不传。
     * @return Int representing the viewModel variable ID in the XML layout
     */
    protected open fun initViewModelId(): Int = 0


    protected lateinit var binding: V
    protected lateinit var viewModel: VM
    private var viewModelId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        // Must run before initView, initData and initViewObservable, because it is the step that
        // sets the lateinit binding and viewModel they read.
        initViewDataBinding(savedInstanceState)
        initView()
        initData()
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initViewObservable()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the unregister in onDetachedFromWindow, so a dialog shown again after being
        // dismissed subscribes again.
        EventBus.getDefault().registerSafely(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregisterSafely(this)
    }

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    /**
     * 初始化root view的DataBinding
     */
    @Suppress("UNCHECKED_CAST")
    private fun initViewDataBinding(savedInstanceState: Bundle?) {
        //DataBindingUtil类需要在project的build中配置 dataBinding {enabled true }, 同步后会自动关联android.databinding包
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),initContentView(savedInstanceState),
                null,
                false)
        setContentView(binding.root)
        viewModelId = initViewModelId()
        // Checks each class from this one up through its superclasses and picks the first type
        // argument that extends BaseViewModel; for MyDialog : BaseDialog<MyBinding, MyVM>,
        // MyBinding is skipped and MyVM is picked. The class needs an (Application,
        // DataRepository) constructor, and no ViewModelProvider is used, so each onCreate makes a
        // new instance.
        viewModel = initViewModel() ?: generateSequence(javaClass as Class<*>?) { it.superclass  }
            .mapNotNull { it.genericSuperclass }
            .filter { it is ParameterizedType }
            .flatMap { (it as ParameterizedType).actualTypeArguments.asSequence() }
            .firstNotNullOf { type ->
                (type as? Class<*>)?.takeIf { BaseViewModel::class.java.isAssignableFrom(it) }
            }
            .getDeclaredConstructor(Application::class.java, DataRepository::class.java)
            .newInstance(context.applicationContext, DataRepository) as VM
        // Data binding returns false and ignores the value when the layout declares no variable
        // with this id.
        binding.setVariable(viewModelId, viewModel)

    }

    /**
     * Initialize ViewModel, can be overridden by subclasses to provide custom ViewModel
     * If not overridden, will automatically create ViewModel with type parameter VM
     * 初始化ViewModel，子类可以重写此方法来提供自定义ViewModel
     * 如果不重写，将使用类型参数为VM的ViewModel
     * 
     * @return ViewModel instance
     */
    protected open fun initViewModel(): VM? = null

    /**
     * 初始化数据，如果需要在初始化后处理一些操作可以重写此方法
     */
    override fun initData() {}

    override fun initParam() {}

    /**
     * 初始化控件，当包含有xml布局时可以重写此方法，以简化控件绑定步骤
     */
    protected open fun initView() {}

    override fun initViewObservable() {}


}
