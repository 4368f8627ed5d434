/*
 * Packs several unrelated roles into one class whose five Object fields are filled differently by
 * each constructor. Each method therefore works only on an instance built by the matching
 * constructor, and otherwise fails with a ClassCastException. One form keeps weak references to a
 * login activity, a check box and three layouts for the login view callbacks. Another sorts a
 * component's dependencies into sets and checks set membership before delegating each Injector
 * lookup to a wrapped injector. A third builds a ServiceBundle from five providers, and the fourth
 * builds a default crash-report strategy that getStrategy falls back to.
 */
package app.crash;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.MultiCallback;
import app.component.ComponentInfo;
import app.component.Dependency;
import app.di.DefaultProvider;
import app.di.Injector;
import app.errors.ParcelReadException;
import app.component.Requirement;
import app.di.marker.Lazy;
import app.factory.ServiceBundle;
import app.lifecycle.LifecycleHook;
import app.provider.LazyProvider;
import app.quicklogin.LoginViewCallback;
import app.reader.Reader2;
import app.result.ResultValue;
import guard.SynchronizationGuard;
import transport.backend.BackendRegistry;

import com.netease.nis.quicklogin.ui.CmccLoginActivity;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class LoginComponent
        implements Injector, LoginViewCallback, LifecycleHook {
    /**
     * Shared instance returned by getInstance under the class lock.
     */
    public static LoginComponent instance;
    public final Object defaultStrategy;
    public Object strategy;
    public final Object injector;
    public final Object providers;
    public final Object checkBox;

    public LoginComponent(CmccLoginActivity activity, CheckBox checkBox, RelativeLayout layout
    , RelativeLayout layout2, RelativeLayout layout3) {
        // Weak references let the activity, check box and layouts be collected while this callback
        // is still held, so each callback method checks get() for null before using them.
        this.providers = new WeakReference(activity);
        this.checkBox = new WeakReference(checkBox);
        this.defaultStrategy = new WeakReference(layout);
        this.strategy = new WeakReference(layout2);
        this.injector = new WeakReference(layout3);
    }


    /**
     * Splits dependencies by injection and cardinality. Injection 0 goes to the instance set
     * (providers), or to the set-lookup set (defaultStrategy) when cardinality is 2. Injection 2
     * is gathered but kept nowhere. Any other injection goes to the lazy set (checkBox), or to the
     * provider set (strategy) when cardinality is 2. Example: injection 1 with cardinality 2 lands
     * in strategy, so only getProviderOf accepts it.
     */
    public LoginComponent(ComponentInfo componentInfo, Injector injector) {
        HashSet<Requirement> hashSet = new HashSet<Requirement>();
        HashSet<Requirement> hashSet2 = new HashSet<Requirement>();
        HashSet<Requirement> hashSet3 = new HashSet<Requirement>();
        HashSet<Requirement> hashSet4 = new HashSet<Requirement>();
        HashSet<Requirement> hashSet5 = new HashSet<Requirement>();
        Iterator<Dependency> iterator = componentInfo.dependencies.iterator();
        while (iterator.hasNext()) {
            Dependency dependency = iterator.next();
            boolean lazy = dependency.injection == 0;
            Requirement requirement = dependency.target;
            if (lazy) {
                if (dependency.cardinality == 2) {
                    hashSet4.add(requirement);
                } else {
                    hashSet2.add(requirement);
                }
            } else if (dependency.injection == 2) {
                hashSet3.add(requirement);
            } else if (dependency.cardinality == 2) {
                hashSet5.add(requirement);
            } else {
                hashSet.add(requirement);
            }
        }
        // A component that publishes events may also ask for Lazy, even if it did not declare it.
        if (!componentInfo.publishedEvents.isEmpty()) {
            hashSet2.add(Requirement.of(Lazy.class));
        }
        // Each set is wrapped read-only, so the allowed requirements cannot change after
        // construction.
        this.providers = Collections.unmodifiableSet(hashSet2);
        this.checkBox = Collections.unmodifiableSet(hashSet);
        Collections.unmodifiableSet(hashSet3);
        this.defaultStrategy = Collections.unmodifiableSet(hashSet4);
        this.strategy = Collections.unmodifiableSet(hashSet5);
        this.injector = injector;
    }

    /**
     * Stores the five providers that get() resolves on every call.
     */
    public LoginComponent(LazyProvider lazyProvider, LazyProvider lazyProvider2, MultiCallback multiCallback, LazyProvider lazyProvider3, LazyProvider lazyProvider4) {
        this.providers = lazyProvider;
        this.checkBox = lazyProvider2;
        this.defaultStrategy = multiCallback;
        this.strategy = lazyProvider3;
        this.injector = lazyProvider4;
    }

    /**
     * Starts with no fetched strategy, so getStrategy returns the default built here until
     * strategy is set.
     */
    public LoginComponent(Context context, List list) {
        this.strategy = null;
        this.injector = context;
        // When app info exists and its build type matches one of two fixed values, the shared key
        // names t and u are replaced before the default bean copies them into m and n.
        if (AppInfo.getInstance(context) != null) {
            String buildType = AppInfo.getInstance(context).buildType;
            if (StringUnscrambler.unscramble("").intern().equals(buildType)) {
                StrategyBean.u = StrategyBean.t = (StringUnscrambler.unscramble("")).intern();
            } else if (StringUnscrambler.unscramble("").intern().equals(buildType)) {
                StrategyBean.u = StrategyBean.t = (StringUnscrambler.unscramble("")).intern();
            }
        }
        // Default bean: a is -1 only until it is overwritten with the current time below, l, q, r
        // and s get fixed values, and m and n copy the shared key names.
        StrategyBean strategyBean = new StrategyBean();
        strategyBean.a = -1L;
        strategyBean.b = true;
        strategyBean.c = true;
        strategyBean.d = true;
        strategyBean.e = true;
        strategyBean.f = false;
        strategyBean.g = true;
        strategyBean.h = true;
        strategyBean.i = true;
        strategyBean.j = true;
        strategyBean.l = 30000L;
        strategyBean.m = StrategyBean.t;
        strategyBean.n = StrategyBean.u;
        strategyBean.q = 10;
        strategyBean.r = 300000L;
        strategyBean.s = -1L;
        strategyBean.a = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append((StringUnscrambler.unscramble("")).intern());
        sb.setLength(0);
        strategyBean.o = sb.append((StringUnscrambler.unscramble("")).intern()).toString();
        this.defaultStrategy = strategyBean;
        this.providers = list;
        // In this form the checkBox field holds the task scheduler, not a check box.
        this.checkBox = TaskScheduler.getInstance();
    }

    public static synchronized LoginComponent getInstance() {
        return instance;
    }

    @Override
    public Object provide(Class component) {
        // Only requirements in the instance set may be provided; anything else throws
        // ParcelReadException with the class in its message.
        if (!((Set) this.providers).contains(Requirement.of(component))) {
            throw new ParcelReadException((StringUnscrambler.unscramble("")).intern() + component + (StringUnscrambler.unscramble("")).intern());
        }
        Object provide = ((Injector) this.injector).provide(component);
        // For Lazy the delegate's result is cast, but a fresh DefaultProvider is returned in its
        // place.
        if (component.equals(Lazy.class)) {
            Lazy lazy = (Lazy) provide;
            return new DefaultProvider();
        }
        return provide;
    }

    @Override
    public void finishActivity() {
        // Does nothing once the activity has been collected.
        if (((WeakReference) this.providers).get() != null) {
            ((CmccLoginActivity) ((WeakReference) this.providers).get()).finish();
        }
    }

    @Override
    public void setCheckBoxChecked(boolean z) {
        if (((WeakReference) this.checkBox).get() != null) {
            ((CheckBox) ((WeakReference) this.checkBox).get()).setChecked(z);
        }
    }

    @Override
    public ResultValue getProviderOf(Requirement requirement) {
        if (((Set) this.strategy).contains(requirement)) {
            return ((Injector) this.injector).getProviderOf(requirement);
        }
        throw new ParcelReadException((StringUnscrambler.unscramble("")).intern() + requirement + (StringUnscrambler.unscramble("")).intern());
    }

    @Override
    public boolean isCheckBoxChecked() {
        // If the check box has been collected, reports it as checked.
        if (((WeakReference) this.checkBox).get() != null) {
            return ((CheckBox) ((WeakReference) this.checkBox).get()).isChecked();
        }
        return true;
    }

    @Override
    public ResultValue getProviderFor(Class cls) {
        return getLazyProviderOf(Requirement.of(cls));
    }

    @Override
    public ResultValue getLazyProviderOf(Requirement requirement) {
        if (((Set) this.checkBox).contains(requirement)) {
            return ((Injector) this.injector).getLazyProviderOf(requirement);
        }
        throw new ParcelReadException((StringUnscrambler.unscramble("")).intern() + requirement + (StringUnscrambler.unscramble("")).intern());
    }

    @Override
    public void removeFromLayout(int i, View view) {
        // Index 1 uses the second layout passed to the constructor, 0 the third, and any other
        // value the first, so i = 7 removes the view from the first layout.
        if (i == 1) {
            if (((WeakReference) this.strategy).get() != null) {
                ((RelativeLayout) ((WeakReference) this.strategy).get()).removeView(view);
            }
        } else if (i == 0) {
            if (((WeakReference) this.injector).get() != null) {
                ((RelativeLayout) ((WeakReference) this.injector).get()).removeView(view);
            }
        } else if (((WeakReference) this.defaultStrategy).get() != null) {
            ((RelativeLayout) ((WeakReference) this.defaultStrategy).get()).removeView(view);
        }
    }

    @Override
    public Object getInstanceOf(Requirement requirement) {
        // Shares the instance set with provide, so both accept the same requirements.
        if (((Set) this.providers).contains(requirement)) {
            return ((Injector) this.injector).getInstanceOf(requirement);
        }
        throw new ParcelReadException((StringUnscrambler.unscramble("")).intern() + requirement + (StringUnscrambler.unscramble("")).intern());
    }

    @Override
    public Set getSetOf(Requirement requirement) {
        if (((Set) this.defaultStrategy).contains(requirement)) {
            return ((Injector) this.injector).getSetOf(requirement);
        }
        throw new ParcelReadException((StringUnscrambler.unscramble("")).intern() + requirement + (StringUnscrambler.unscramble("")).intern());
    }

    @Override
    public Object get() {
        // On each call, get() is called on all five providers in field order, and a new
        // ServiceBundle is built from the results.
        return new ServiceBundle((Executor) ((LazyProvider) this.providers).get(), (BackendRegistry) ((LazyProvider) this.checkBox).get(), (app.arraypool.MultiCallback) ((MultiCallback) this.defaultStrategy).get(), (Reader2) ((LazyProvider) this.strategy).get(), (SynchronizationGuard) ((LazyProvider) this.injector).get());
    }

    public StrategyBean getStrategy() {
        // Without a fetched strategy, the default built by the context constructor is returned.
        // Otherwise an invalid key name in m or n is reset in place to the shared t or u before
        // the bean is returned.
        if (this.strategy == null) {
            return (StrategyBean) this.defaultStrategy;
        }
        if (!ReportUtils.isValidKeyName(((StrategyBean) this.strategy).m)) {
            ((StrategyBean) this.strategy).m = StrategyBean.t;
        }
        if (!ReportUtils.isValidKeyName(((StrategyBean) this.strategy).n)) {
            ((StrategyBean) this.strategy).n = StrategyBean.u;
        }
        return (StrategyBean) this.strategy;
    }
}
