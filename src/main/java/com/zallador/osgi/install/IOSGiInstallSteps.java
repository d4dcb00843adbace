package com.zallador.osgi.install;

import com.wm.distman.install.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This interface defines the steps for the OSGi install and uninstall phases.
 * STEP objects should be used to define parameters of the execution of the
 * single step. STEP class defines the following methods:
 * - init: initialize the STEP instance
 * - invoke: invokes the method for processing of the step
 * - getId: returns the ID of the step
 * - isInstall: return true if step of install phase
 * - getLabelId: get the string for step notification
 * - setFailReason: set the reason if the procesing of the step has been failed (a thraowable cause)
 * - getFailReason: returns the reason for failed invocation of the specified step
 * - hasFailReason: returns true if the processing of the step fails
 * - skip: skip this step
 *
 * Steps class defines the procesing line of the install/uninstall steps. This
 * array for public usage should be sequenced with the sequence in which the steps
 * should be processed.
 */
public interface IOSGiInstallSteps{

	/**
	 * STEP class, represents one of the steps that provides an extra post-install
	 * functionality.
	 *
	 */
	public enum STEP {
		/**
		 * Each constant pairs a label ID, used for notification and error bundle keys, with the
		 * name of a public caller method that takes a STEP and returns boolean.
		 */
		COPY_KEYSTORE_FILE("CopyKeystoreFile", "copyKeystoreFile"), //$NON-NLS-1$
		VAR_SUBST_SECURITY_SCIPRT("VarSubstSecutiryScript", "varSubstSecutiryScript"), //$NON-NLS-1$ 
		DELETE_PLATFORM_FILES("DeletePlatformFiles", "deletePlatformFiles"); //$NON-NLS-1$ 

		/**
		 * Enum constants are singletons, so this state is shared by every Steps list and caller
		 * that uses the same constant; the last init() wins.
		 */
		private int stepID;
		private String method;
		private Object callObject;
		private Method callMethod;
		private String labelId;
		private boolean install;
		/**
		 * Left set between runs: nothing here clears it, so a failure reason persists into later
		 * invocations of the same constant.
		 */
		private Throwable invocationFailReason = null;
		private boolean isSkipped = false;

		private STEP(String labelId, String method) {
			this.labelId = labelId;
			this.method = method;
		}

		/** Initialized the instance of the STEP object. This method should
		 * be called before step invocation.
		 * 
		 * @param stepID - the number of the step in its sequence.
		 * @param isInstall - true if the step should be initialized for install phase.
		 * @param caller - the object that implements the invocation of the step.
		 * The object should implement IOSGiInstallSteps interface. The STEP object uses
		 * this interface to report error if any.
		 * @return The refrence to the STEP instance passed as parameter
		 * @throws SecurityException
		 * @throws NoSuchMethodException
		 */
		public STEP init(int stepID, boolean isInstall, Object caller) throws SecurityException, NoSuchMethodException {
			this.stepID = stepID;
			this.install = isInstall;
			this.callObject = caller;
			try {
				// The lookup uses getClass() of the constant, so the caller must declare a public
				// method with exactly this name taking STEP and returning boolean.
				this.callMethod = caller.getClass().getMethod(method, new Class[] {getClass()});
			} catch (SecurityException e) {
				DebugLog.printStackTrace(e);
				throw e;
			} catch (NoSuchMethodException e) {
				DebugLog.printStackTrace(e);
				throw e;
			}
			return this;
		}

		/**
		 * Invokes the method that procesing the step.
		 * 
		 * @return - true if the method return true, which means the step has been
		 * executed successfully. False otherwise.
		 */
		public boolean invoke() {
			// Throws ClassCastException if the caller does not implement IOSGiInstallSteps, and
			// NullPointerException if init() was never called.
			IOSGiInstallSteps callerInstance = (IOSGiInstallSteps) callObject;
			callerInstance.printInfo(callObject.getClass().getSimpleName()+"> Invoke step " + labelId); //$NON-NLS-1$
			try {
				// The cast assumes a Boolean return; a null return fails with
				// NullPointerException, and a null callMethod also throws NullPointerException,
				// which none of the catches below handle.
				boolean result = ((Boolean) callMethod.invoke(callObject, this)).booleanValue();
				// Skip is checked only after the step method ran, so skip() must be called from
				// inside that method to turn its result into success.
				if(!isSkipped) return result;
				callerInstance.printInfo("> Step "+labelId+" is skipped."); //$NON-NLS-1 $
				return true;
			} catch (IllegalArgumentException e) {
				callerInstance.printError("> IllegalArgumentException: " + e.getMessage()); //$NON-NLS-1$
				DebugLog.printStackTrace(e);
				return false;
			} catch (IllegalAccessException e) {
				callerInstance.printError("> IllegalAccessException: " + e.getMessage()); //$NON-NLS-1$
				DebugLog.printStackTrace(e);
				return false;
			} catch (InvocationTargetException e) {
				callerInstance.printError("> InvocationTargetException: " + e.getMessage()); //$NON-NLS-1$
				DebugLog.printStackTrace(12, e);
				// Keeps a reason already set by the step method via setFailReason and only
				// otherwise records the exception thrown by the target.
				if(invocationFailReason == null) invocationFailReason = e.getCause();
				if(invocationFailReason != null) DebugLog.printStackTrace(12, e.getCause());
				return false;
			}
		}

		/**
		 * @return - the sequence ID of the step.
		 */
		public int getId() {
			return stepID;
		}

		/**
		 * @return The resoures strings for notification of the step.
		 */
		public String getLabelId() {
			return labelId;
		}

		/**
		 * @return - true if the step has to be executed during install phase.
		 */
		public boolean isInstall() {
			return this.install;
		}

		/**
		 * Set the reason that the step could not be processed successfully.
		 * @param reason
		 */
		public void setFailReason(Throwable reason) {
			// Called by step methods that catch their own exception and return false, so
			// executePanel can still report why the step failed.
			this.invocationFailReason = reason;
		}

		/**
		 * @return - The reason that the step could not be processed successfully.
		 */
		public Throwable getFailReason() {
			return this.invocationFailReason;
		}

		/**
		 * @return - return true if the step could not be processed successfully.
		 * In this case getFailReason() should return the cause.
		 */
		public boolean hasFailReason() {
			// A step can return false without ever setting a reason; callers must then report an
			// empty reason.
			return this.invocationFailReason != null;
		}

		/**
		 * Call skip() method to skip this step.
		 */
		public void skip() {
			isSkipped = true;
		}

	}

	/**
	 * Steps class implement the procesing steps for STEP objects defined above.
	 * Elemnets of this array, which apperwrs to be sequene, represents instances
	 * of STEP objects and their attributes.
	 *
	 */
	public class Steps extends ArrayList<STEP> {
		private static final long serialVersionUID = 1244956179434370160L;

		private Object caller;
		private boolean install;

		/**
		 * Create an instance of the Steps class.
		 * @param caller - the object that implements the invocation of the step.
		 * The object should implement IOSGiInstallSteps interface. The STEP object uses
		 * this interface to report error if any.
		 * @param isInstall - true if the caller, and hence step instance, is for use in install panel.
		 */
		public Steps(Object caller, boolean isInstall) {
			this.caller = caller;
			this.install = isInstall;
		}

		/**
		 * You can get the array elements using the work remaining of the panel during the panel execution.
		 * The element index is the number of steps minus the work units left,
		 * so a value equal to the size returns the first step.
		 */
		@Override
		public STEP get(int workUnitsLeft) {
			// The index counts down from the end. With 3 steps, workUnitsLeft 3 gives index 0 and
			// 1 gives index 2; a value of 0 or greater than size() throws
			// IndexOutOfBoundsException.
			return super.get(size() - workUnitsLeft);
		}

		/**
		 * Add new step STEP object to the array and initialized the new element.
		 * The STEP's init method is called before the element is added.
		 */
		@Override
		public boolean add(STEP e) {
			IOSGiInstallSteps callerInstance = (IOSGiInstallSteps)caller;
			try {
				// IDs start at 1 and follow insertion order. Adding the same constant twice
				// reinitialises the one shared enum instance.
				return super.add(e.init(size() + 1, install, caller));
			} catch (SecurityException ex) {
				callerInstance.registerErrorWithBundle("AddStepFailed.error", new String[] {e.getLabelId(), caller.getClass().getName(), ex.getMessage()}); //$NON-NLS-1$
				DebugLog.printStackTrace(ex);
				return false;
			} catch (NoSuchMethodException ex) {
				callerInstance.registerErrorWithBundle("AddStepFailed.error", new String[] {e.getLabelId(), caller.getClass().getName(), ex.getMessage()}); //$NON-NLS-1$
				DebugLog.printStackTrace(ex);
				return false;
			}
		}

	}

	public void printError(String msg);
	public void printWarning(String msg);
	public void printInfo(String msg);

	public void registerError(String msg);
	public void registerErrorWithBundle(String bundleKey, String[] bundleArgs);
}
