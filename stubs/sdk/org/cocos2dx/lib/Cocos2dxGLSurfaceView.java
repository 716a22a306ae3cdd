/* Stand-in for cocos2d-x's GL view (the engine's renderer is not in this repository): a plain
 * GLSurfaceView with no renderer. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
