/*
 * Provides the shared setup for data-binding screens. onCreate registers with the default
 * EventBus, then calls initParam, binds the layout and view model, configures ImmersionBar and
 * runs initView, initData and initViewObservable, so each hook can rely on the steps before it;
 * onDestroy unbinds and unregisters. The view model comes from initViewModel or is built by
 * reflection. Back is offered to the resumed fragment first, and one lazily created loading dialog
 * backs showProgress and dismissProgress.
 */
package com.draletro.number.paint.free.base

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.utils.unregisterSafely
import com.draletro.number.paint.free.view.PaintLoadingView
import com.draletro.number.paint.free.viewmodel.BaseViewModel
import com.draletro.number.paint.free.viewmodel.DataRepository
import com.draletro.number.paint.free.viewmodel.ViewModelFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus

/**
 * V is the binding generated for the layout from initContentView; unless initViewModel is
 * overridden, VM needs a constructor taking (Application, DataRepository).
 */
abstract class BaseActivity<V : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity(), IBaseView {

    companion object{
        private const val TAG = "TAGBaseActivity"
    }
    private var loadingView: PaintLoadingView? = null
    protected lateinit var binding: V
    protected lateinit var viewModel: VM
    private var viewModelId: Int = 0

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().registerSafely(this)
        initParam()
        // initImmersionBar reads views from binding.root, so binding must exist first; initView
        // and the later hooks can use binding and viewModel as well.
        initViewDataBinding(savedInstanceState)
        initImmersionBar()
        initView()
        initData()
        initViewObservable()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not call super, so no instance state is saved
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding and unregistering here pair with the setup done in onCreate.
        binding.unbind()
        EventBus.getDefault().unregisterSafely(this)


    }

    private fun initViewDataBinding(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState))
        viewModelId = initViewModelId()
        viewModel = ensureViewModel()
        binding.setVariable(viewModelId, viewModel)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .apply {
                // Both lookups may return null; a layout without view_status_bar or toolbar just
                // skips that ImmersionBar setting.
                binding.root.findViewById<View>(R.id.view_status_bar)?.let {
                    statusBarView(it)
                }
                binding.root.findViewById<View>(R.id.toolbar)?.let {
                    titleBar(it)
                }
            }.init()
    }

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    override fun initParam() {}

    open fun initViewModelId(): Int = 0

    open fun initViewModel(): VM? = null

    // Falls back to instantiating the BaseViewModel type argument found in the class hierarchy
    private fun ensureViewModel(): VM {
        // Example: for a subclass of BaseActivity<MyBinding, MyViewModel>, MyBinding is skipped as
        // not a BaseViewModel and MyViewModel is built with (application, DataRepository); if no
        // argument matches, first throws NoSuchElementException.
        return (initViewModel() ?: let {
            // Climbs from the concrete class through each superclass, yielding every generic
            // superclass, so a type argument fixed by an intermediate base class is found too.
            sequence<Type?> {
                var cls: Class<*>? = this@BaseActivity.javaClass
                while (cls != null) {
                    yield(cls.genericSuperclass)
                    cls = cls.superclass
                }
            }.filterIsInstance<ParameterizedType>()
                .flatMap { it.actualTypeArguments.asSequence() }
                .first { it is Class<*> && BaseViewModel::class.java.isAssignableFrom(it) }
                .run { this as Class<VM> }
                .getDeclaredConstructor(Application::class.java, DataRepository::class.java)
                .newInstance(application, DataRepository)
        })
    }

    fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T {
        return ViewModelFactory.getInstance(activity.application).create(cls)
    }

    protected open fun initView() {}

    override fun initData() {}

    override fun initViewObservable() {}

    override fun onBackPressed() {
        if (!tryBackWithCurrentFragment()) {
            super.onBackPressed()
        }
    }

    protected fun tryBackWithCurrentFragment(): Boolean {
        // Only the first resumed fragment is asked: a BaseFragment answers itself, and a
        // NavHostFragment defers to its primary navigation fragment if that is a BaseFragment;
        // anything else, or no fragment, gives false.
        return supportFragmentManager.fragments.firstOrNull { it.isResumed }?.let {
            when (it) {
                is BaseFragment<*, *> -> it.onBackPressed()
                is NavHostFragment -> it.childFragmentManager.primaryNavigationFragment?.let { child ->
                    child is BaseFragment<*, *> && child.onBackPressed()
                }
                else -> null
            }
        } ?: false
    }

    private var loadDialog: Dialog? = null

    fun showProgress() {
        // The dialog and its loading view are built once and kept; later calls only show them
        // again.
        if (null == loadDialog) {
            loadDialog = Dialog(this, R.style.loadingProgress)
            layoutInflater.inflate(R.layout.view_progress_bar, null)
                .also { view ->
                    loadDialog?.setContentView(view)
                    loadingView = view.findViewById(R.id.loading_view)
                }
            loadDialog?.setCanceledOnTouchOutside(false)
        }
        if (null != loadDialog && !loadDialog!!.isShowing) {
            loadDialog?.show()
            loadingView?.startLoading()
        }
    }

    fun dismissProgress() {
        try {
            // A finishing activity is skipped, and exceptions from dismissing are printed instead
            // of thrown, so late calls do not crash.
            if (!isFinishing) {
                loadDialog?.let { d ->
                    if (d.isShowing) {
                        loadingView?.hideLoading()
                        d.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
