/*
 * Prints a marker line and then the stack frames of the thread passed in to standard output.
 */
package SolneTix;

class Handler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        System.out.println("GlobalExceptionHandler Focus HMI");
        StackTraceElement[] ste = t.getStackTrace();
        for (StackTraceElement  s : ste){
            System.out.println(s);
        }
    }
}
