// Stand-in for the game's native engine (a C++ library that is not here): one recorder of every
// call the Java side makes into the engine, which runs and tests read.
package com.solsatra.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine
{
	/** One call into the engine: the native's name and its arguments. */
	public static final class Call
	{
		public final String name;
		public final List<Object> args;

		Call(String name, Object[] args)
		{
			this.name = name;
			this.args = Arrays.asList(args);
		}

		@Override
		public String toString()
		{
			StringBuilder line = new StringBuilder(name);
			for (Object arg : args)
				line.append(' ').append(arg);
			return line.toString();
		}
	}

	private static final List<Call> calls = new ArrayList<Call>();

	private Engine()
	{
	}

	public static synchronized void record(String name, Object... args)
	{
		Call call = new Call(name, args);
		calls.add(call);
		System.out.println("engine <- " + call);
	}

	public static synchronized List<Call> calls()
	{
		return new ArrayList<Call>(calls);
	}

	/** The arguments of each call to the named native, oldest first. */
	public static synchronized List<List<Object>> calls(String name)
	{
		List<List<Object>> found = new ArrayList<List<Object>>();
		for (Call call : calls)
			if (call.name.equals(name))
				found.add(call.args);
		return found;
	}

	public static synchronized void reset()
	{
		calls.clear();
	}
}
