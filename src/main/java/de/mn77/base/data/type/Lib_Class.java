/*
 * Finds classes by name and creates objects through reflection. newInstance asks getConstructor
 * for a public constructor that fits the arguments, and getConstructor uses isAtomicValid so that
 * boxed arguments match primitive parameters. The class holds no state.
 */
package de.mn77.base.data.type;

import de.mn77.base.error.Err;

import java.lang.reflect.Constructor;

public class Lib_Class {

	/**
	 * Tries each package prefix in order and returns the first class that loads; null if none
	 * loads or packages is empty. Example: packages a and b with className X try a.X, then b.X.
	 */
	public static Class<?> getClassByPackage(final Iterable<String> packages, final String className) {
		for(final String s : packages)
			try {
				return Class.forName(s + "." + className);
			} catch(final ClassNotFoundException e) {
				continue;
			}
		return null;
	}

	/**
	 * Only the first entry ending in "." plus className is loaded; if loading it fails, null is
	 * returned and later entries are not tried.
	 */
	public static Class<?> getClassByPath(final Iterable<String> classPathes, final String className) {
		for(final String s : classPathes)
			if(s.endsWith("." + className))
				try {
					return Class.forName(s);
				} catch(final ClassNotFoundException e) {
					return null;
				}
		return null;
	}

	/**
	 * Returns the first public constructor, in getConstructors order, with as many parameters as
	 * parms has and where each argument's runtime class equals the parameter type, is its wrapper,
	 * or is assignable to it; a null element in parms throws NullPointerException at getClass.
	 */
	public static Constructor<?> getConstructor(final Class<?> k,final Object[] parms){
		final Constructor<?>[] cs=k.getConstructors();
		for(final Constructor<?> c : cs) {
			final Class<?>[] cpars=c.getParameterTypes();
			if(cpars.length!=parms.length)continue;

			boolean ok=true;
			for(int i=0;i<cpars.length;i++){
				final Class<?> cl=cpars[i];
				final Class<?> ocl=parms[i].getClass();
				if(cl!=ocl){
					// For a primitive parameter this accepts only the matching wrapper; any
					// other argument then fails isInstance, so the next constructor is tried.
					if(isAtomicValid(cl,ocl))continue;
					// Reference parameters also accept subclasses and implementations here.
					if(!cl.isInstance(parms[i])){ok=false;break;}
				}
			}
			if(ok)return c;
		}
		return null;
	}

	public static String getName(final Class<?> k){
		return k.getSimpleName();
	}

	/**
	 * A Class argument is named by itself rather than as Class; a null argument gives the text
	 * "null".
	 */
	public static String getName(final Object obj){
		if(obj==null)return"null";
		if(obj instanceof Class<?>)return getName((Class<?>)obj);
		return getName(obj.getClass());
	}



	public static boolean isChildOf(final Class<?> objClass, final Class<?> ofClass) {
		return ofClass.isAssignableFrom(objClass);
	}

	public static boolean isChildOf(final Object obj, final Class<?> ofClass) {
		return ofClass.isAssignableFrom(obj.getClass());
	}

	/**
	 * Failing to find a constructor and an exception thrown while constructing both end in an Err
	 * exception.
	 */
	public static <T> T newInstance(final Class<T> type,final Object...parms) {
		Err.ifNull(type, parms);
		final Constructor<?> c=Lib_Class.getConstructor(type,parms);
		if(c==null)
			throw Err.invalid("No constructor found", type, parms, type.getConstructors());
		try{
			@SuppressWarnings("unchecked")
			final T t=(T)c.newInstance(parms);
			return t;
		}catch(final Exception e){
			throw Err.exit(e,"Can't create the Instance!");
		}
	}

	/**
	 * Returns false when a primitive parameter meets an argument of a different type (for example
	 * int with Long), so widening is not supported.
	 */
	private static boolean isAtomicValid(final Class<?> cl,final Class<?> ocl){
		// Counts only a primitive parameter paired with its own wrapper class; primitive arguments
		// cannot occur, since getClass always returns a boxed class.
		if(cl.isPrimitive()&&!ocl.isPrimitive()){
			if(cl==boolean.class&&ocl==Boolean.class)return true;
			if(cl==byte.class&&ocl==Byte.class)return true;
			if(cl==short.class&&ocl==Short.class)return true;
			if(cl==int.class&&ocl==Integer.class)return true;
			if(cl==long.class&&ocl==Long.class)return true;
			if(cl==char.class&&ocl==Character.class)return true;
			if(cl==float.class&&ocl==Float.class)return true;
			if(cl==double.class&&ocl==Double.class)return true;
		}
		return false;
	}

}
