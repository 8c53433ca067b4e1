/*
 * Checks ClassManager.createInstance against small nested classes: one with only a final field,
 * one with a mutable field, a subclass that inherits it, an abstract class, and one with a private
 * constructor.
 */
package com.ai.mobile.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassManagerTest {

    public static class Service {
        private final String name = "service";
    }

    public static class Counter {
        int count;
    }

    public static class SubCounter extends Counter {
    }

    public abstract static class Abstract {
    }

    public static class Hidden {
        private Hidden() {
        }
    }

    /** One cached instance; a non-final field (own or inherited) refused; no instance → null */
    @Test
    public void createInstance() {
        Service service = ClassManager.createInstance(Service.class);
        assertNotNull(service);
        assertSame(service, ClassManager.createInstance(Service.class));
        // Both Counter and SubCounter must throw with a message naming the class, so the check
        // must also see inherited fields.
        for (Class<?> clazz : new Class<?>[] {Counter.class, SubCounter.class}) {
            try {
                ClassManager.createInstance(clazz);
                fail(clazz.getName());
            } catch (RuntimeException e) {
                assertEquals(clazz.getName() + "存在可修改全局变量,无法被实例化", e.getMessage());
            }
        }
        // An abstract class and a private constructor both give null rather than an exception.
        assertNull(ClassManager.createInstance(Abstract.class));
        assertNull(ClassManager.createInstance(Hidden.class));
    }
}
