/*
 * Stand-in for the Nuwa hot-fix library's marker class: the app's constructors load Hack.class
 * so that patched classes can be verified; here it is an empty class.
 */
package cn.jiajixin.nuwa;

public class Hack {
}
