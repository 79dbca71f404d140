// Stand-in for xUtils 3 (not served by any registry): binds @ViewInject fields and @Event click methods.
package org.xutils;

import android.app.Activity;
import android.view.View;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ViewInjector {
    static final ViewInjector INSTANCE = new ViewInjector();

    public void inject(Activity activity) {
        // Unlike xUtils, this ignores any @ContentView, so the activity must have called
        // setContentView before this call.
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Superclasses first, so a subclass handler for the same id replaces the inherited one. */
    public void inject(final Object handler, View root) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = handler.getClass(); c != null && !c.getName().matches("(android|androidx|java)\\..*"); c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View view = inject == null ? null : root.findViewById(inject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event == null) continue;
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        // Only click listeners are set; xUtils' @Event can also bind other
                        // listener types.
                        view.setOnClickListener(v -> {
                            try {
                                method.invoke(handler, v);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        });
                    }
                }
            }
        }
    }
}
