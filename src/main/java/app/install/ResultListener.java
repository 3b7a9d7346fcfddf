package app.install;

/**
 * 结果监听器
 */
public interface ResultListener {
    /**
     * 获取结果
     *
     * @param initResult 结果数据
     */
    void onResult(InitResult initResult);
}
