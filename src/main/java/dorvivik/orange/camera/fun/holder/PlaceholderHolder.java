package dorvivik.orange.camera.fun.holder;

/**
 * 占位类，没有实际的逻辑处理
 */
public class PlaceholderHolder {
}
