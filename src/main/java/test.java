/**
 * Loads two native libraries from absolute paths, then returns without further work.
 */
public class test {

    public static void main(String[] args){

        System.load("/tmp/z3/build/libz3.so");
        System.load("/tmp/z3/build/libz3java.so");

    }
}
