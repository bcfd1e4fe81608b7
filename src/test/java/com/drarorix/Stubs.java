package com.drarorix;

import java.lang.reflect.Field;

/**
 * Test-only switches of the stand-ins in stubs/: billing set to paid, the Nd sign-in reset.
 */
final class Stubs {

	static void set(Class<?> stub, String field, Object value) throws Exception {
		Field f = stub.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
