/*
 * Parses a call string once into a method name and a list of argument sources, then on each
 * execute fills the arguments from the caller's array, the context map or literals and invokes the
 * method reflectively. The resolved Method is cached and looked up again when the target is not an
 * instance of its declaring class. Failures at call time, such as a bad index or wrong argument
 * types, come out as ScriptException.
 */
package com.talletra.trail.scripts.impl;

import com.talletra.trail.scripts.Function;
import com.talletra.trail.scripts.ScriptException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A call "name(arg, ...)" of a public method of the target, parsed once; each argument is args[N],
 * a context name, null or a quoted 'text'. The resolved method is kept for later calls.
 */
public class CachedFunction implements Function {

	/**
	 * The name comes first, and the greedy group takes everything up to the last ')' as the
	 * argument body; "save(args[0], 'x')" gives save and "args[0], 'x'", and DOTALL lets the body
	 * span lines.
	 */
	private static final Pattern CALL = Pattern.compile("\\s*(\\w+)\\s*\\((.*)\\)\\s*", Pattern.DOTALL);

	private static final Pattern ARG = Pattern.compile("args\\[(\\d+)\\]");

	private final String functionString;

	private final String name;

	private final List<ArgType> argTypes = new ArrayList<ArgType>();

	/**
	 * Per argument: the argument index, the context name or the text.
	 */
	private final List<Object> argValues = new ArrayList<Object>();

	/**
	 * volatile so a Method resolved by one thread is seen whole by the others.
	 */
	private volatile Method method;

	public CachedFunction(String functionString) {
		this.functionString = functionString;
		Matcher call = CALL.matcher(functionString);
		if (!call.matches()) {
			throw new IllegalArgumentException("not a call: " + functionString);
		}
		this.name = call.group(1);
		String body = call.group(2);
		// A blank body means a call with no arguments.
		if (body.trim().length() == 0) {
			return;
		}
		boolean quoted = false;
		int from = 0;
		// Runs one past the end so the last argument is added at i == length, and commas inside
		// quotes do not split: "a, 'x,y'" yields a and 'x,y'.
		for (int i = 0; i <= body.length(); i++) {
			if (i == body.length() || (body.charAt(i) == ',' && !quoted)) {
				addArg(body.substring(from, i).trim());
				from = i + 1;
			} else if (body.charAt(i) == '\'') {
				quoted = !quoted;
			}
		}
	}

	private void addArg(String arg) {
		Matcher index = ARG.matcher(arg);
		if ("null".equals(arg)) {
			argTypes.add(ArgType.NULL);
			argValues.add(null);
		} else if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'")) {
			argTypes.add(ArgType.STRING);
			argValues.add(arg.substring(1, arg.length() - 1));
		} else if (index.matches()) {
			argTypes.add(ArgType.FROM_ARG);
			argValues.add(Integer.valueOf(index.group(1)));
		} else {
			// Anything else is a context key, looked up again on every call.
			argTypes.add(ArgType.FROM_CONTEXT);
			argValues.add(arg);
		}
	}

	@Override
	public Object execute(Object target, Object[] arg, Map<String, Object> context) throws ScriptException {
		Method m = this.method;
		// Resolves when nothing is cached or the target is not an instance of the cached method's
		// class; callers on several threads may each resolve, and the last write stays.
		if (null == m || !m.getDeclaringClass().isInstance(target)) {
			m = this.method = resolve(target.getClass());
		}
		try {
			Object[] values = new Object[argTypes.size()];
			for (int i = 0; i < values.length; i++) {
				Object value = argValues.get(i);
				switch (argTypes.get(i)) {
				case FROM_ARG:
					// An index past the array's end, or a null array, throws here and becomes a
					// ScriptException below.
					value = arg[(Integer) value];
					break;
				case FROM_CONTEXT:
					value = context.get(value);
					break;
				default:
					break;
				}
				values[i] = value;
			}
			return m.invoke(target, values);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so the cause is the exception the method itself
			// threw.
			throw new ScriptException(functionString, e.getTargetException());
		} catch (Exception e) {
			throw new ScriptException(functionString, e);
		}
	}

	private Method resolve(Class<?> type) throws ScriptException {
		for (Method m : type.getMethods()) {
			// Matches on name and parameter count only, not types, so among overloads of equal
			// arity the first one getMethods returns is taken, and that order is unspecified.
			if (m.getName().equals(name) && m.getParameterTypes().length == argTypes.size()) {
				return m;
			}
		}
		throw new ScriptException("no public method " + name + " with " + argTypes.size() + " arguments in "
				+ type.getName() + ": " + functionString);
	}
}
