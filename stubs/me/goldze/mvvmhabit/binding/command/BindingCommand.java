// Stand-in for the MVVM base library's me.goldze.mvvmhabit.binding.command.BindingCommand (a bindable action).
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
