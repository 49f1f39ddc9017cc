// Stand-in for the MVVM base library's me.goldze.mvvmhabit.base.BaseModel (a view model's data source).
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
