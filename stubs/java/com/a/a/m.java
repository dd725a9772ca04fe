// Stands in for Volley's Response (shortened name m): its listener types as the code writes them.
package com.a.a;

public class m {
	/** receives the response text */
	public interface b {
		void a(Object response);
	}

	/** error listener: the code overrides nothing in it */
	public interface a {
	}
}
