package zalnevia.mobile.child.view;

/**
 * 此监听器是为 {@link AutoRadioGroup} 准备的
 */
public interface GroupCheckedListener {
	/**
	 * 选中项改变时触发此回调 
	 * 
	 * @param group 使用此监听器的AutoRadioGroup实例
	 * @param checkedId 当前选中项的ID
	 */
	public void onGroupChecked(AutoRadioGroup group, int checkedId);
}
