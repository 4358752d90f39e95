package cn.quavarex.tool;

/**
 * A tool screen in rwxjj's shape: a title bar with back above a WebView, its title and page hidden like rwxjj's.
 */
public class VRqjly extends rwxjj {
}
