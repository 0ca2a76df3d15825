/*
 * Identifies a module branch by module name and branch name, with an optional iteration and a
 * branch id that is set separately. Equality and the cached hash use only the module and branch,
 * so changing the iteration or branch id never moves an item inside a hash-based collection.
 */
package com.lanvebex.catia.mbse.modeler;

import java.util.Objects;

public class ModuleBranchItem 
{

	private String _module				= "";
	private String _branch 				= "";
	private String _branchuuid 			= "";
	private String _iteration 			= null;
	private int hashCode;

	public ModuleBranchItem(String moduleNameBranchName) 
	{
		// Accepts "module/branch" or "module/branch/iteration", so "m/b/3" gives iteration "3".
		// Input with no slash throws ArrayIndexOutOfBoundsException, and four or more segments
		// give no iteration.
		this(moduleNameBranchName.split("/")[0], moduleNameBranchName.split("/")[1], (moduleNameBranchName.split("/").length == 3) ? moduleNameBranchName.split("/")[2] : null);
	}

	public ModuleBranchItem(String moduleName, String branchName)
	{
		this(moduleName, branchName, null);
	}

	public ModuleBranchItem(String moduleName, String branchName, String iteration)
	{
		_module = moduleName;
		_branch = branchName;
		_iteration = iteration;
		// The hash is computed once, which is consistent because module and branch are never
		// reassigned after construction.
		this.hashCode = Objects.hash(_module, _branch);
	}

	@Override
	public String toString() 
	{
		// A branch name containing a colon is printed alone, so branch "a:b" prints "a:b" rather
		// than "m/a:b".
		if (_branch.contains(":"))
		{
			return _branch;
		}
		return (_module + "/" + _branch);
	}

	public String getModuleName() 
	{
		return _module;
	}

	public String getBranchName() 
	{
		return _branch;
	}

	public String getIteration() 
	{
		return _iteration;
	}
	
	public void setIteration(String iteration) 
	{
		_iteration = iteration;
	}

	public boolean hasIteration() 
	{
		return (_iteration != null);
	}

	public String getBranchId() 
	{
		return _branchuuid;
	}

	public void setBranchId(String newBranchId)
	{
		_branchuuid = newBranchId;
	}

	public String getBranchNameIteration()
	{
		// With iteration "3" and branch "b", this returns "b/3".
		return ((_iteration != null) ? _branch + "/" + _iteration : _branch);
	}

	public String getBranchIdIteration()
	{
		return ((_iteration != null) ? _branchuuid + "/" + _iteration : _branchuuid);
	}

	@Override
	public boolean equals(Object o) 
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass()) 
		{
			return false;
		}

		ModuleBranchItem that = (ModuleBranchItem) o;

		// Iteration and branch id are ignored, so "m/b/1" equals "m/b/2".
		return _module.equals(that._module) && _branch.equals(that._branch);
	}

	@Override
	public int hashCode() 
	{
		return hashCode;
	}

}
