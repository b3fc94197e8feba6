/*
 * Wraps calls to @Trail methods with audit hooks around the real invocation. The service's begin
 * runs before the call, eval runs after a normal return, and end runs in a finally block, so it
 * also runs when the call throws. All three share one fresh context map per call. If no
 * TrailService has been set, or the method has no @Trail, the call proceeds untouched.
 */
package com.talletra.trail.aop;

import com.talletra.trail.Trail;
import com.talletra.trail.config.AnnotationConfig;
import com.talletra.trail.config.TrailConfig;
import com.talletra.trail.service.TrailService;
import com.talletra.trail.util.TrailConstants;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 审计日志的Aop拦截器
 */
public class TrailAnnotationMethodInterceptor implements MethodInterceptor {

	private TrailService trailService;

	@Override
	public Object invoke(MethodInvocation invocation) throws Throwable {
		if (this.trailService == null) {
			return invocation.proceed();
		}
		Object target = invocation.getThis();
		Method method = invocation.getMethod();
		Object[] arguments = invocation.getArguments();
		// A new map is made on every call, so nothing leaks from one invocation into the next.
		Map<String, Object> trailContext = new HashMap<String, Object>();
		Object ret = null;
		TrailConfig trailConfig = makeTrailConfig(method);
		if (trailConfig == null) {
			return invocation.proceed();
		}
		try {
			trailService.begin(trailConfig, target, arguments, trailContext);
			ret = invocation.proceed();
			// The result goes into the context before eval so eval can refer to it; if proceed
			// throws, eval is skipped, end still runs, and the exception propagates.
			trailContext.put(TrailConstants.RET_STRING, ret);
			trailService.eval(trailConfig, target, arguments, trailContext);
		} finally {
			trailService.end(trailConfig, target, arguments, trailContext);
		}
		return ret;
	}

	public void setTrailService(TrailService trailService) {
		this.trailService = trailService;
	}

	/**
	 * 检测该方法是否被Trail注解
	 */
	private static TrailConfig makeTrailConfig(Method method) {
		// Only an annotation on the Method object handed over by the invocation is seen.
		Trail trail = method.getAnnotation(Trail.class);
		return trail == null ? null : new AnnotationConfig(trail);
	}
}
